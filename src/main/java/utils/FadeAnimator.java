/*
 * Runs a 0-to-1 animator that, on every frame, sets the view's alpha between a start value and a
 * target value by the animated fraction, and sets its translationY too once CHANGED_TRANSLATION_Y
 * is marked. start() first takes up the marked targetAlpha and durationMs. Then prepare() reads
 * the start values from the view, so they are the view's values when the animation begins.
 */
package utils;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades a view: from the alpha the view has when the animator starts to the alpha given by
 * alpha(float); once translationY(float) is given, it also moves the view to that translation.
 */
public class FadeAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

    /** Flags of markChanged: the target alpha, the translation and the duration are set. */
    public static final int CHANGED_ALPHA = 1;
    public static final int CHANGED_TRANSLATION_Y = 2;
    public static final int CHANGED_DURATION = 64;

    public final View view;
    public float fromAlpha;
    public float toAlpha;
    /** The alpha that prepare() and start() take up when CHANGED_ALPHA is marked. */
    public float targetAlpha;
    /** The duration that start() takes up when CHANGED_DURATION is marked. */
    public long durationMs;
    public float fromTranslationY;
    public float toTranslationY;
    public int changed;

    public FadeAnimator(View view) {
        this.view = view;
        // Targets begin at the view's values at construction, so a start with no alpha(float) call
        // and no marked flag brings alpha back to that value.
        toAlpha = view.getAlpha();
        toTranslationY = view.getTranslationY();
        setFloatValues(0f, 1f);
        addUpdateListener(this);
    }

    public FadeAnimator alpha(float alpha) {
        toAlpha = alpha;
        return this;
    }

    public FadeAnimator translationY(float translationY) {
        toTranslationY = translationY;
        changed |= CHANGED_TRANSLATION_Y;
        return this;
    }

    public void markChanged(int flag) {
        changed |= flag;
    }

    /** Takes the view's current values as the start of the animation. */
    public FadeAnimator prepare() {
        fromAlpha = view.getAlpha();
        fromTranslationY = view.getTranslationY();
        return this;
    }

    @Override
    public void start() {
        // A marked CHANGED_ALPHA wins over alpha(float), and nothing here clears the flag, so
        // later alpha(float) calls are overridden too.
        if ((changed & CHANGED_ALPHA) != 0) {
            toAlpha = targetAlpha;
        }
        if ((changed & CHANGED_DURATION) != 0) {
            setDuration(durationMs);
        }
        prepare();
        super.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float fraction = getAnimatedFraction();
        // Example: from 0.2 to 1 at fraction 0.5 gives 0.2 + 0.8 * 0.5 = 0.6.
        view.setAlpha(fromAlpha + (toAlpha - fromAlpha) * fraction);
        if ((changed & CHANGED_TRANSLATION_Y) != 0) {
            view.setTranslationY(fromTranslationY + (toTranslationY - fromTranslationY) * fraction);
        }
    }
}
