/*
 * Wraps SlidingPaneLayout so sliding can be switched off and drawing errors are logged instead of
 * thrown. While slidingEnabled is false, both touch handlers return false, so the layout neither
 * intercepts nor consumes touches and they reach the children. Turning sliding off also closes the
 * pane.
 */
package com.yandex.launches.viewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import utils.Logger;

public class ExtendedSlidingPaneLayout extends SlidingPaneLayout {

    public static final Logger LOG = new Logger("ExtendedSlidingPaneLayout");

    /**
     * Starts false, so sliding is off until setSlidingEnabled(true) is called.
     */
    public boolean slidingEnabled;

    public ExtendedSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void draw(Canvas c) {
        // A RuntimeException from the parent's drawing is logged, and the rest of that draw is
        // skipped.
        try {
            super.draw(c);
        } catch (RuntimeException e) {
            Logger.error(LOG.tag, "ExtendedSlidingPaneLayout.draw", e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slidingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (slidingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
        if (!enabled) {
            closePane();
        }
    }
}
