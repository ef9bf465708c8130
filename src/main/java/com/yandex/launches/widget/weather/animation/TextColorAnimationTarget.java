/*
 * Animates a TextView's text colour: each setFraction call blends startColor toward endColor with
 * ArgbEvaluator, where 0 gives startColor and 1 gives endColor, and applies the result.
 */
package com.yandex.launches.widget.weather.animation;

import android.animation.ArgbEvaluator;
import android.widget.TextView;

import androidx.annotation.Keep;

public final class TextColorAnimationTarget {
    public final TextView textView;
    public final int startColor;
    public final int endColor;
    public ArgbEvaluator evaluator;

    public TextColorAnimationTarget(TextView textView, int startColor, int endColor) {
        this.textView = textView;
        this.startColor = startColor;
        this.endColor = endColor;
        evaluator = new ArgbEvaluator();
    }

    @Keep
    public void setFraction(float value) {
        textView.setTextColor((int)evaluator.evaluate(value, startColor, endColor));
    }
}
