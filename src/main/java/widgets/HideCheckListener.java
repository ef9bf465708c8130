/*
 * Listens to the accelerate widget's check animator and, when it ends, hides the check and resets
 * its alpha.
 */
package widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.yandex.launches.widget.accelerate.AccelerateWidget;

/**
 * Ends the accelerate widget's check-mark fade: the check is hidden, at full alpha for its next
 * showing, and the widget lets the animator go unless another has replaced it.
 */
public class HideCheckListener extends AnimatorListenerAdapter {

    public final AccelerateWidget widget;

    public HideCheckListener(AccelerateWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        widget.checkView.setVisibility(View.GONE);
        widget.checkView.setAlpha(1f);
        // Cleared only when the ending animator is still the widget's, so a newer animator set in
        // the meantime is kept.
        if (widget.checkAnimator == animation) {
            widget.checkAnimator = null;
        }
    }
}
