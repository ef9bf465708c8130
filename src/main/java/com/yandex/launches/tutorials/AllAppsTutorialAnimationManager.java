/*
 * Moves the launcher's open offset while a tutorial animation runs, using a small state value: 0
 * is idle, and setOffset acts only in state 1. resetAnimation drops offsetAnimator's listeners,
 * cancels it and returns to state 0. InterpolatingEvaluator yields a there-and-back curve: from
 * start to end in the first half of the fraction and back to start in the second, scaled by
 * factor.
 */
package com.yandex.launches.tutorials;

import android.animation.Animator;
import android.animation.TypeEvaluator;

import androidx.annotation.Keep;

import com.android.launcher3.Launcher;

import utils.AnimationUtils;

public class AllAppsTutorialAnimationManager {
    public Launcher launcher;
    public Animator offsetAnimator;
    public float offset = 0.0f;
    public int state = 0;

    /**
     * With start 0, end 10 and factor 2, fraction 0.5 takes the second branch at interpolation of
     * 0, giving 20 when the interpolator maps 0 to 0.
     */
    public static class InterpolatingEvaluator implements TypeEvaluator {
        public final float factor;

        public InterpolatingEvaluator(float factor) {
            this.factor = factor;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Float start = (Float) startValue;
            Float end = (Float) endValue;
            if (fraction < 0.5f) {
                return (start + AnimationUtils.defaultInterpolator.getInterpolation(fraction / 0.5f) * (end - start)) * factor;
            } else {
                return (end + AnimationUtils.defaultInterpolator.getInterpolation((fraction - 0.5f) / 0.5f) * (start - end)) * factor;
            }
        }
    }

    public AllAppsTutorialAnimationManager(Launcher launcher) {
        this.launcher = launcher;
    }

    public void resetAnimation() {
        if (state == 0) {
            return;
        }

        if (offsetAnimator != null) {
            // Listeners are removed before cancel so cancelling fires no end or cancel callbacks
            // into them.
            offsetAnimator.removeAllListeners();
            offsetAnimator.cancel();
            offsetAnimator = null;
        }
        state = 0;
    }

    @Keep
    public void setOffset(float offset) {
        if (state != 1) {
            return;
        }
        this.offset = offset;
        if (launcher != null) {
            // The launcher receives the negated offset, so an offset of 30 becomes -30.
            launcher.setOpenOffset(-offset);
        }
    }
}
