/*
 * Casts target to WallpaperInstallFragment for every n, then runs the step for n; any other n does
 * nothing after the cast.
 */
package app.wallpaper;

import android.view.View;

/**
 * The app's merged task: run() does the step of case n on the target.
 * Case 0 (WallpaperInstallFragment) shows the progress once loading has taken a second.
 * Case 1 (WallpaperInstallFragment) follows a displayed preview: the thumbnail fades out and the
 * initial placeholder may go.
 */
public final class StateRunnable implements Runnable {
    public final Object target;
    public final int n;

    public StateRunnable(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        WallpaperInstallFragment fragment = (WallpaperInstallFragment) target;
        switch (n) {
            case 0:
                // Cleared first, even when the view is gone, so the fragment knows no delayed step
                // is still waiting.
                fragment.delayedStatePending = false;
                if (fragment.isViewAvailable()) {
                    // The text and dots show together, and the dot animation starts only once they
                    // are visible.
                    fragment.progressTextView.setVisibility(View.VISIBLE);
                    fragment.progressDots.setVisibility(View.VISIBLE);
                    fragment.progressDots.startAnimation();
                }
                break;
            case 1:
                if (fragment.isViewAvailable()) {
                    // previewReady is set before maybeHidePlaceholder, so that call sees the
                    // preview as shown.
                    fragment.previewReady = true;
                    fragment.animateThumbnailAndOverlay(false, null);
                    fragment.maybeHidePlaceholder();
                }
                break;
        }
    }
}
