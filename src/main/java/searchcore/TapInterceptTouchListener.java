/*
 * Passes every touch event to a gesture detector while leaving the view's own handling untouched.
 */
package searchcore;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a gesture detector see every touch of a view without taking any: the view still scrolls
 * and clicks as usual.
 */
public class TapInterceptTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public TapInterceptTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own scroll and click handling
        // still runs after the detector has seen it.
        return false;
    }
}
