package utils;

import android.animation.ValueAnimator;
import android.view.View;

/** Fades a view from its alpha at the start to the alpha given. */
public class FadeAnimator extends ValueAnimator {
    public final View view;

    public FadeAnimator(View view) {
        this.view = view;
        addUpdateListener(animation -> view.setAlpha((Float) animation.getAnimatedValue()));
    }

    public void alpha(float alpha) {
        setFloatValues(view.getAlpha(), alpha);
    }
}
