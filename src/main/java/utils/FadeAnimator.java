package utils;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades a view: from the alpha the view has when the animator starts to the alpha given by
 * alpha(float).
 */
public class FadeAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final View view;
    public float fromAlpha;
    public float toAlpha;

    public FadeAnimator(View view) {
        this.view = view;
        toAlpha = view.getAlpha();
        setFloatValues(0f, 1f);
        addUpdateListener(this);
    }

    public FadeAnimator alpha(float alpha) {
        toAlpha = alpha;
        return this;
    }

    @Override
    public void start() {
        fromAlpha = view.getAlpha();
        super.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setAlpha(fromAlpha + (toAlpha - fromAlpha) * getAnimatedFraction());
    }
}
