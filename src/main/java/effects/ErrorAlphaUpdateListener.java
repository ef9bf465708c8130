/*
 * Update listener whose target and case n are fixed at construction; any other n ignores updates,
 * so one class can serve several animations.
 */
package effects;

import android.animation.ValueAnimator;

import app.wallpaper.WallpaperInstallFragment;

/**
 * The app's merged animator update listener: each update does the step of case n on the target.
 * Case 2 (WallpaperInstallFragment.ErrorViews) fades the error views in.
 */
public final class ErrorAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int n;

    public ErrorAlphaUpdateListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (n) {
            case 2:
                ((WallpaperInstallFragment.ErrorViews) target).setAllAlpha((Float) animation.getAnimatedValue());
                break;
        }
    }
}
