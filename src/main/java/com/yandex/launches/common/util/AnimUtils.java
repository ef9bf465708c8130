package com.yandex.launches.common.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;

import utils.AnimatorFactory;

/** Animator helpers: set up, build and start. */
public final class AnimUtils {
    public static final AnimatorFactory animatorFactory = new AnimatorFactory();

    private AnimUtils() {}

    public static ObjectAnimator ofFloat(Object target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }

    /** Sets the delay, the duration and the interpolator (null keeps the animator's). */
    public static void setup(Animator animator, long delay, long duration, TimeInterpolator interpolator) {
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
    }

    public static void setupAnimator(Animator animator, long delay, long duration, TimeInterpolator interpolator) {
        setup(animator, delay, duration, interpolator);
    }

    public static void start(Animator animator) {
        animator.start();
    }
}
