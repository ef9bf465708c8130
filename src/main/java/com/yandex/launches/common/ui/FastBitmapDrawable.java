/*
 * Wraps one drawable and can cross-fade it to another. crossFadeTo swaps the shown drawable at
 * once, remembers the old and new drawables, and builds an animator from 0 to 1. Each animation
 * frame stores the progress and redraws, and draw paints source and target with complementary
 * alpha while both are set. The caller starts the returned animator; a DrawableResetListener is
 * attached to it.
 */
package com.yandex.launches.common.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.animation.DrawableResetListener;

/**
 * An icon that cross-fades to a new drawable: while the fade runs, the source shows at 1 - progress
 * and the target at progress over it.
 */
public class FastBitmapDrawable extends Drawable {
    public Drawable drawable;
    public ValueAnimator crossFadeAnimator;
    public float crossFadeProgress = 1.0f;
    public Drawable crossFadeSource;
    public Drawable crossFadeTarget;

    public FastBitmapDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Starts the fade from the drawable shown to the target; the target is shown from then on. */
    public ValueAnimator crossFadeTo(Drawable target) {
        if (crossFadeAnimator != null) {
            // A fade that is still running is cancelled, so only one animator writes
            // crossFadeProgress.
            crossFadeAnimator.cancel();
        }
        crossFadeSource = drawable;
        crossFadeTarget = target;
        // drawable already points at the target, so a later crossFadeTo fades from it, and draw
        // shows it alone whenever source or target is null.
        drawable = target;
        crossFadeProgress = 0.0f;
        crossFadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        crossFadeAnimator.addUpdateListener(animation -> {
            crossFadeProgress = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        crossFadeAnimator.addListener(new DrawableResetListener(this));
        return crossFadeAnimator;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (crossFadeSource != null && crossFadeTarget != null) {
            // At progress 0.25, for example, the source draws at alpha round(255*0.75)=191 and the
            // target at 64 on top of it.
            drawWithAlpha(canvas, crossFadeSource, bounds, 1.0f - crossFadeProgress);
            drawWithAlpha(canvas, crossFadeTarget, bounds, crossFadeProgress);
        } else if (drawable != null) {
            drawWithAlpha(canvas, drawable, bounds, 1.0f);
        }
    }

    private static void drawWithAlpha(Canvas canvas, Drawable d, Rect bounds, float alpha) {
        // Every draw resets the inner drawable's bounds and alpha, so both follow the wrapper's
        // bounds and the current fade.
        d.setBounds(bounds);
        d.setAlpha(Math.round(255 * alpha));
        d.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
