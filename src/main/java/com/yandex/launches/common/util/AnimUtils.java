package com.yandex.launches.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

/** The app's animators. */
public final class AnimUtils {

    private AnimUtils() {}

    public static ValueAnimator ofInt(int from, int to) {
        return ValueAnimator.ofInt(from, to);
    }

    /** False when the system's animator duration scale is 0 (animations off). */
    public static boolean isAnimationsEnabled(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    /** Fades the view in to VISIBLE, or out, leaving it with the given visibility. */
    public static Animator visibilityAnimator(View view, int duration, int visibility) {
        boolean show = visibility == View.VISIBLE;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, show ? 1f : 0f);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
            }
        });
        return animator;
    }

    /** Fades the view in from transparent, or out to transparent; it stays visible. */
    public static Animator fadeAnimator(View view, int duration, boolean show) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f);
        animator.setDuration(duration);
        return animator;
    }
}
