/*
 * Holds a target and a case number and applies each animation frame by that number; only case 5
 * acts.
 */
package listeners;

import android.animation.ValueAnimator;

import com.yandex.launches.widget.accelerate.AccelerateWidget;

/**
 * The app's merged update listener: each update does the step of case kind on the target, which
 * must be of the type that case casts to.
 */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public UpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            // The animator's values must be Float and the target an AccelerateWidget, or a
            // ClassCastException is thrown on every frame; any other kind ignores the frame.
            case 5: {
                // The check mark follows the animated alpha (a float animator).
                AccelerateWidget widget = (AccelerateWidget) target;
                widget.checkView.setAlpha((Float) animation.getAnimatedValue());
                break;
            }
        }
    }
}
