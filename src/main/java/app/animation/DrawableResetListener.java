/*
 * Clears a FastBitmapDrawable's cross-fade state when its animation ends, leaving it at full
 * progress with no source, target or animator.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.launches.common.ui.FastBitmapDrawable;

public class DrawableResetListener extends AnimatorListenerAdapter {
    public final FastBitmapDrawable drawable;

    public DrawableResetListener(final FastBitmapDrawable drawable) {
        super();
        this.drawable = drawable;
    }


    /**
     * This also runs after a cancel, since Animator calls onAnimationEnd after onAnimationCancel,
     * so a stopped fade still ends at progress 1.
     */
    public void onAnimationEnd(final Animator animation) {
        FastBitmapDrawable drawable = this.drawable;
        drawable.crossFadeAnimator = null;
        drawable.crossFadeProgress = 1.0F;
        drawable.crossFadeSource = null;
        drawable.crossFadeTarget = null;
    }

}
