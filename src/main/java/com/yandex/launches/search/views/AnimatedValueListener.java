/*
 * Drives several unrelated animations from one update listener: the constructor fixes a kind and a
 * target, and on each frame the kind decides how the target is cast and updated. The target must
 * have the type its kind expects, or the cast throws ClassCastException. Kind 0 reads the animated
 * value as a Float, and kinds 1 and 3 read it as an Integer, so the animator must produce that
 * value type.
 */
package com.yandex.launches.search.views;

import android.animation.ValueAnimator;

import com.yandex.launches.themes.views.ThemeSelectorImageView;
import com.yandex.launches.widget.accelerate.AccelerateWidget;

import motion.AnimationHolder;

import selector.SelectorAnimator;
import selector.SelectorImageView;

import utils.ViewUtils;

public final class AnimatedValueListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public AnimatedValueListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            // Fades and grows the contact view together. A value of 0.5 gives the background alpha
            // 0.47, the image alpha 127 out of 255, and the avatar half scale and half opacity.
            case 0:
                ContactExtendedView contactExtendedView = (ContactExtendedView) target;
                float value = (Float) animation.getAnimatedValue();
                contactExtendedView.backgroundView.setAlpha(0.94F * value);

                ContactExtendedView.ContactHolder contactHolder = contactExtendedView.contactHolder;
                contactHolder.imageView.setImageAlpha((int) (255.0F * value));
                contactHolder.avatarView.setScaleX(value);
                contactHolder.avatarView.setScaleY(value);
                contactHolder.avatarView.setAlpha(value);

                return;

            case 1:
                SelectorImageView themeSelectorImageView = (ThemeSelectorImageView) this.target;
                Integer alpha = (Integer) animation.getAnimatedValue();
                themeSelectorImageView.getSelector().setAlpha(alpha);
                // Once the selector's integer alpha is set, the view is invalidated so the new
                // alpha is drawn.
                ViewUtils.invalidate(themeSelectorImageView);

                return;

            case 2:
                SelectorAnimator.applyUpdate((SelectorAnimator) this.target, animation);
                return;

            case 3:
                {
                    AccelerateWidget accelerateWidget = (AccelerateWidget) target;
                    Integer count = (Integer) animation.getAnimatedValue();
                    // The counter shows three times the animated integer, so a value of 5 displays
                    // "15".
                    accelerateWidget.counterView.setText(String.valueOf(3 * count));
                    return;
                }

            default:
                // Any other kind ignores the animator's value and passes the holder's stored value
                // to its callback on every frame.
                AnimationHolder holder = (AnimationHolder) this.target;
                holder.callback.invoke(holder.value);
        }
    }

    public final int kind;
    public final Object target;
}
