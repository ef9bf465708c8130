/*
 * Static helpers that build, configure and start the app's animators. The height and visibility
 * helpers animate a view's layout height or alpha and set its final visibility from start and end
 * listeners. A view is made visible before it grows or fades in, and hidden only after it shrinks
 * or fades out. The remaining methods are thin wrappers that set delay, duration and interpolator
 * or start an animator.
 */
package com.yandex.launches.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import utils.AnimatorFactory;

/** Helpers for the app's animators. */
public final class AnimUtils {
    public static final AnimatorFactory animatorFactory = new AnimatorFactory();
    /** The curve of the settings panel's dim as the list slides. */
    public static final android.view.animation.Interpolator alphaInterpolator = new android.view.animation.LinearInterpolator();

    private AnimUtils() {
    }

    public static ValueAnimator ofInt(int from, int to) {
        return ValueAnimator.ofInt(from, to);
    }

    /** Sets the animator's start delay and duration. */
    public static void configure(Animator animator, long delay, long duration) {
        animator.setStartDelay(delay);
        animator.setDuration(duration);
    }

    /** Starts the animator unless it is null or already running. */
    public static void startSafely(Animator animator) {
        // Accepts null, so callers need no check of their own; an animator that is already running
        // is left as it is rather than started again.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    /** False when the system's animator duration scale is 0 (animations off). */
    public static boolean isAnimationsEnabled(Context context) {
        // The global scale defaults to 1 when unset; only an exact 0, the setting that switches
        // animator effects off, counts as disabled.
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    /**
     * Grows the view from its shown height to fullHeight (VISIBLE) or shrinks it to nothing and
     * then sets the visibility (GONE, INVISIBLE). At the end the view wraps its content again.
     */
    public static Animator heightVisibilityAnimator(View view, int fullHeight, int visibility,
            Animator.AnimatorListener listener) {
        final boolean show = visibility == View.VISIBLE;
        // A view that is not visible starts from height 0 even if it still has a laid-out height,
        // so showing always grows from nothing. Hiding a visible 120 px view animates from 120 to
        // 0.
        int from = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
        ValueAnimator animator = ValueAnimator.ofInt(from, show ? fullHeight : 0);
        // Each frame writes the height into the layout params, which makes the view lay out again.
        animator.addUpdateListener(animation -> setHeight(view, (Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made visible at start, before the first frame, so the growth can be
                // seen; a view being hidden stays visible until the end.
                if (show) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
                // Height returns to WRAP_CONTENT, so the view is not left fixed at fullHeight or 0
                // after the animation.
                setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        if (listener != null) {
            // The caller's listener is added after the internal one, so it runs after the
            // visibility has been set.
            animator.addListener(listener);
        }
        return animator;
    }

    /** heightVisibilityAnimator starting after the delay in ms; with fade the view's alpha follows. */
    public static Animator delayedHeightVisibilityAnimator(View view, int fullHeight, int visibility,
            boolean fade, long delay, Animator.AnimatorListener listener) {
        Animator animator = heightVisibilityAnimator(view, fullHeight, visibility, listener);
        if (fade) {
            // Alpha follows the animated fraction: 0 to 1 when showing and 1 to 0 when hiding, so
            // it is 0.5 halfway in either direction.
            final boolean show = visibility == View.VISIBLE;
            ((ValueAnimator) animator).addUpdateListener(animation ->
                    view.setAlpha(show ? animation.getAnimatedFraction() : 1f - animation.getAnimatedFraction()));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha returns to 1 at the end, so a hidden view is not left transparent when
                    // it is later shown without a fade.
                    view.setAlpha(1f);
                }
            });
        }
        // The delay is set on the combined animator, so it holds back both the height change and
        // the fade.
        animator.setStartDelay(delay);
        return animator;
    }

    /** Fades the view in (VISIBLE) or out, then sets the visibility; duration in ms. */
    public static Animator visibilityAnimator(View view, int duration, int visibility) {
        final boolean show = visibility == View.VISIBLE;
        // Only an end value is given, so the fade starts from the view's current alpha.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, show ? 1f : 0f);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
                // A faded-out view gets alpha 1 back once it is hidden, so showing it later
                // without a fade does not leave it invisible.
                if (!show) {
                    view.setAlpha(1f);
                }
            }
        });
        return animator;
    }

    /** The same as visibilityAnimator. */
    public static Animator fadeAnimator(View view, int duration, int visibility) {
        return visibilityAnimator(view, duration, visibility);
    }

    /** Fades the view in from transparent, or out to transparent; it stays visible. */
    public static Animator fadeAnimator(View view, int duration, boolean show) {
        // Both ends are given, so the view jumps to 0 (or 1) before fading, whatever its current
        // alpha; visibility is never changed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f);
        animator.setDuration(duration);
        return animator;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params, such as one not yet added to a parent, is left unchanged.
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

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

    /** Shows the view from transparent to opaque over the given time in ms. */
    public static void fadeIn(View view, long duration) {
        // Alpha is set to 0 before the view becomes visible, so it does not flash at full opacity
        // for a frame.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).start();
    }
}
