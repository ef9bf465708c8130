/*
 * Swallows every touch by returning true; having no state, one shared instance serves all views.
 */
package app.allapps.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
