/*
 * Click listener chosen by n. Case 13 flips the wallpaper screen between wide and narrow preview,
 * then brings the button's activated state, the preview adapter and the toggle animation in line
 * with the fragment's new flag.
 */
package adapters;

import android.view.View;

import app.wallpaper.WallpaperInstallFragment;

/**
 * The app's merged click listener: onClick does the step of case n on the target.
 * Case 13 (WallpaperInstallFragment) switches the preview between wide and narrow.
 */
public final class WideToggleListener implements View.OnClickListener {
    public final Object target;
    public final int n;

    public WideToggleListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 13: {
                WallpaperInstallFragment fragment = (WallpaperInstallFragment) target;
                fragment.wideViewEnabled = !fragment.wideViewEnabled;
                // The activated state mirrors the flag, so the button's look can follow the mode.
                view.setActivated(fragment.wideViewEnabled);
                // The adapter may not exist yet; in that case only the flag and the button change.
                if (fragment.previewAdapter != null) {
                    fragment.previewAdapter.setWideEnabled(fragment.wideViewEnabled);
                }
                // This is called last, once the flag, the button and the adapter agree on the
                // mode.
                fragment.animateWideToggle(null);
                break;
            }
        }
    }
}
