package app.adapters;

import android.view.View;

import app.wallpaper.WallpaperInstallFragment;

/**
 * The app's merged task: run() does the step of case n on the target.
 * Case 21 (WallpaperInstallFragment) hides the preview once the error has faded in over it.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int n;

    public DelayedTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 21: {
                WallpaperInstallFragment fragment = (WallpaperInstallFragment) target;
                if (fragment.isViewAvailable() && fragment.errorViews.hasAllViews()
                        && fragment.errorViews.errorText.getVisibility() == View.VISIBLE) {
                    fragment.wallpaperPreview.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }
}
