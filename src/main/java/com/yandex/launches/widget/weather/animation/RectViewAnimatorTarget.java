/*
 * Scales and translates a view so it appears to cover a rectangle moving from startRect to
 * baseRect, where baseRect is the rect the view covers at scale 1 with no translation. create
 * rejects empty rects. createAnimator may place the view at startRect, then builds an
 * ObjectAnimator over the "rect" property, and setRect turns each interpolated Rect into scale and
 * translation.
 */
package com.yandex.launches.widget.weather.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.Keep;

import com.yandex.launches.common.util.AnimUtils;

import android.animation.RectEvaluator;
import anim.ScaleFreeInterpolator;

import utils.Logger;

public final class RectViewAnimatorTarget {
    public final View view;
    public final Rect baseRect;
    public final Rect startRect;

    public RectViewAnimatorTarget(View view, Rect start, Rect base) {
        this.view = view;
        this.baseRect = base;
        this.startRect = start;
    }

    public static RectViewAnimatorTarget create(
        View view,
        Rect start,
        Rect base
    ) {
        // An empty rect would give a zero scale or divide by a zero base width or height, so this
        // logs and returns null, and callers must handle null.
        if (start.isEmpty() || base.isEmpty()) {
            Logger.reportError("RectViewAnimatorTarget", "Tried to create rect animation for empty rect",
                    new IllegalStateException());
            return null;
        }

        return new RectViewAnimatorTarget(view, start, base);
    }

    public Animator createAnimator(int duration, Interpolator pathInterpolator) {
        // Unless the interpolator is a ScaleFreeInterpolator, the view is put at startRect right
        // away, using the same formula as setRect.
        if (!(pathInterpolator instanceof ScaleFreeInterpolator)) {
            float startScaleX = startRect.width() / (float) baseRect.width();
            float startScaleY = startRect.height() / (float) baseRect.height();

            view.setScaleX(1);
            view.setScaleY(1);
            view.setTranslationY(0);
            view.setTranslationX(0);

            view.setScaleX(startScaleX);
            view.setScaleY(startScaleY);

            view.setTranslationY(startRect.top -
                    (baseRect.top + baseRect.height() * (1 - startScaleY) / 2.f));
            view.setTranslationX(startRect.left -
                    (baseRect.left + baseRect.width() * (1 - startScaleX) / 2.f));
        }

        // ObjectAnimator finds setRect by reflection from the "rect" name, and RectEvaluator
        // interpolates each edge from startRect to baseRect.
        ObjectAnimator rectAnimator = ObjectAnimator.ofObject(this, "rect", new RectEvaluator(),
                startRect, baseRect);
        AnimUtils.setupAnimator(rectAnimator, 0, duration, pathInterpolator);
        return rectAnimator;
    }

    // Called by ObjectAnimator through the "rect" property
    @Keep
    public void setRect(Rect value) {
        float deltaScaleX = value.width() / (float) baseRect.width();
        float deltaScaleY = value.height() / (float) baseRect.height();

        view.setScaleX(deltaScaleX);
        view.setScaleY(deltaScaleY);

        // Translation cancels the shift caused by scaling about the view's centre. With base
        // (0,0,100,100) and value (10,20,60,70), scale is 0.5, so translationX = 10 - (0 +
        // 100*0.5/2) = -15 and translationY = 20 - 25 = -5.
        view.setTranslationX(value.left -
                (baseRect.left + baseRect.width() * (1 - deltaScaleX) / 2.f));
        view.setTranslationY(value.top -
                (baseRect.top + baseRect.height() * (1 - deltaScaleY) / 2.f));
    }
}
