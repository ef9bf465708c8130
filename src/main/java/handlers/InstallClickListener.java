/*
 * A click listener whose target and case n are fixed at construction; only case 9 acts, and other
 * values of n ignore the click.
 */
package handlers;

import android.view.View;

import app.wallpaper.WallpaperInstallFragment;
import app.wallpaper.WallpaperTargetDialog;
import app.wallpaper.WallpaperUtils;

/**
 * The app's merged click listener: onClick does the step of case n on the target.
 * Case 9 (WallpaperInstallFragment) installs the wallpaper: where home and lock screens have
 * their own wallpapers the target dialog asks for the screens, elsewhere it goes on both.
 */
public final class InstallClickListener implements View.OnClickListener {
    public final Object target;
    public final int n;

    public InstallClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9: {
                WallpaperInstallFragment fragment = (WallpaperInstallFragment) target;
                if (WallpaperUtils.isSupported()) {
                    // Runs before targetDialogRef is overwritten, while the fragment still holds
                    // the previous dialog.
                    fragment.dismissTargetDialog();
                    // The fragment keeps the new dialog in targetDialogRef, which the next click's
                    // dismissTargetDialog acts on.
                    fragment.targetDialogRef = new WallpaperTargetDialog(fragment.requireContext(), fragment.presenter);
                    fragment.targetDialogRef.dialog.show();
                } else {
                    // Without separate home and lock wallpapers, the target is fixed to both
                    // screens and no dialog shows.
                    fragment.presenter.install(WallpaperTargetDialog.TARGET_BOTH);
                }
                break;
            }
        }
    }
}
