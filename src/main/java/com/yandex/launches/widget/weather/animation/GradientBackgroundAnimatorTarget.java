/*
 * Animates a view's two-colour gradient background between two colour pairs. The constructor
 * checks that the background is a GradientDrawable and that both arrays have the same length. Each
 * setFraction call then blends the first two start and end colours with ArgbEvaluator and writes
 * them into that same drawable.
 */
package com.yandex.launches.widget.weather.animation;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.Keep;

public final class GradientBackgroundAnimatorTarget {
    public final ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Reused buffer for the blended colours. Only indices 0 and 1 are written, so startColors and
     * endColors each need at least two entries.
     */
    public final int[] currentColors = new int[2];
    public final View view;
    public final int[] startColors;
    public final int[] endColors;

    public GradientBackgroundAnimatorTarget(View view, int[] startColors, int[] endColors) {
        this.view = view;
        this.startColors = startColors;
        this.endColors = endColors;

        if (!(view.getBackground() instanceof GradientDrawable)) {
            throw new IllegalArgumentException("Only targets with gradient bg are supported");
        }

        if (startColors.length != endColors.length) {
            throw new IllegalArgumentException("Start and end values should have same size");
        }
    }

    @Keep
    public void setFraction(float value) {
        currentColors[0] = (Integer)evaluator.evaluate(value, startColors[0], endColors[0]);
        currentColors[1] = (Integer)evaluator.evaluate(value, startColors[1], endColors[1]);

        GradientDrawable gradient = (GradientDrawable)view.getBackground();
        gradient.setColors(currentColors);
        view.setBackground(gradient);
    }
}
