/*
 * A shared Function1 that returns false for every MotionEvent, for use where a touch filter is
 * required.
 */
package meldedor.ui;

import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;

/** Lets every touch through. */
public final class DefaultTouchInterrupter implements Function1<MotionEvent, Boolean> {
    public static final DefaultTouchInterrupter INSTANCE = new DefaultTouchInterrupter();

    @Override
    public Boolean invoke(MotionEvent event) {
        // The event is never read, so a null event also gives false.
        return false;
    }
}
