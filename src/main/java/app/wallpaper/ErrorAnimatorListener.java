/*
 * Dispatches on n, so one listener class serves several animations; target is cast to the type
 * that case n expects, and any other n does nothing.
 */
package app.wallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The app's merged animator listener: the animation's start and end do the steps of case n on
 * the target. Case 0 (WallpaperInstallFragment.ErrorViews) shows the error views from transparent
 * and leaves them opaque.
 */
public final class ErrorAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int n;

    public ErrorAnimatorListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (n) {
            case 0: {
                // The views are made transparent before they become visible, so the first frame
                // doesn't show them at full opacity.
                WallpaperInstallFragment.ErrorViews views = (WallpaperInstallFragment.ErrorViews) target;
                views.setAllAlpha(0f);
                views.setAllVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (n) {
            case 0:
                ((WallpaperInstallFragment.ErrorViews) target).setAllAlpha(1f);
                break;
        }
    }
}
