/*
 * One listener class serves several animations, chosen by the case number n passed with the
 * target; an n with no case does nothing on update.
 */
package updates;

import android.animation.ValueAnimator;

import app.wallpaper.WallpaperInstallFragment;

/**
 * The app's merged animator update listener: each update does the step of case n on the target.
 * Case 5 (WallpaperInstallFragment) moves the preview's end guideline with the wide animation.
 */
public final class WideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int n;

    public WideUpdateListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (n) {
            case 5:
                ((WallpaperInstallFragment) target).endGuideline.setGuidelineEnd((Integer) animation.getAnimatedValue());
                break;
        }
    }
}
