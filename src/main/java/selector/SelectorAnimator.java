/*
 * Pairs a SelectorImageView with a value animator whose updates drive the selector's alpha.
 */
package selector;

import android.animation.ValueAnimator;

import utils.ViewUtils;

/** Fades the selector of an image in or out; its animator's value is the selector's alpha. */
public class SelectorAnimator {
    public final SelectorImageView view;

    public SelectorAnimator(SelectorImageView view) {
        this.view = view;
    }

    /** Takes the alpha (0-255, an Integer) from the running animator and redraws the view. */
    public static void applyUpdate(SelectorAnimator selectorAnimator, ValueAnimator animation) {
        // The animator must produce Integer values, so it has to be an int animator; anything else
        // makes this cast throw. The view is then asked to redraw, because the selector is only
        // painted in onDraw.
        selectorAnimator.view.getSelector().setAlpha((Integer) animation.getAnimatedValue());
        ViewUtils.invalidate(selectorAnimator.view);
    }
}
