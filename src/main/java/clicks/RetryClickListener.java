/*
 * Dispatches each click on n: for any n other than 14 a click does nothing, and for 14 the target
 * must be a WallpaperInstallFragment or the cast throws.
 */
package clicks;

import android.view.View;

import app.wallpaper.WallpaperInstallFragment;

/**
 * The app's merged click listener: onClick does the step of case n on the target.
 * Case 14 (WallpaperInstallFragment) retries loading after a connection error.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Object target;
    public final int n;

    public RetryClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 14:
                ((WallpaperInstallFragment) target).presenter.retry();
                break;
        }
    }
}
