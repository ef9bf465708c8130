/*
 * Builds, but doesn't show, a list dialog of the three wallpaper targets; a choice calls the
 * presenter's install with the matching target constant, and the caller shows dialog.
 */
package app.wallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.yandex.launches.R;

/** Asks on which screens the wallpaper goes, then installs it there. */
public final class WallpaperTargetDialog {
    /** WallpaperManager's FLAG_SYSTEM, FLAG_LOCK and both. */
    public static final int TARGET_HOME = 1;
    public static final int TARGET_LOCK = 2;
    public static final int TARGET_BOTH = 3;

    public final Dialog dialog;

    public WallpaperTargetDialog(Context context, WallpaperInstallController presenter) {
        CharSequence[] targets = {
                context.getString(R.string.wallpaper_target_home),
                context.getString(R.string.wallpaper_target_lock),
                context.getString(R.string.wallpaper_target_both)};
        // The items are listed in the order of the targets, from 1.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.wallpaper_target_title)
                .setItems(targets, (d, which) -> presenter.install(which + 1))
                .create();
    }
}
