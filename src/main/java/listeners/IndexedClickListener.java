/*
 * Holds a target and a case number and dispatches each click by that number; any n other than 10
 * leaves the click unhandled.
 */
package listeners;

import android.util.Log;
import android.view.View;

import changewallpaper.ChangeWallpaperController;
import utils.Logger;
import wallpaper.WallpaperController;

/**
 * The app's merged click listener: onClick does the step of case n on the target.
 * Case 10 (ChangeWallpaperController) is the undo button: the wallpaper before the change comes
 * back and the undo view goes.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int n;

    public IndexedClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10: {
                // The undo view's metadata is logged if the view is present, or null otherwise,
                // before the change is undone. The host returned by getWallpaperHost must be a
                // WallpaperController, or the cast throws ClassCastException.
                ChangeWallpaperController controller = (ChangeWallpaperController) target;
                Logger.log(Log.DEBUG, ChangeWallpaperController.logger.tag, "Undo change to %s",
                        controller.getUndoView() != null ? controller.getUndoView().metadata : null, null);
                ((WallpaperController) controller.getWallpaperHost()).undoChange();
                // Hiding comes after the undo, so if undoChange throws, the undo view stays on
                // screen.
                controller.hideUndoView();
                break;
            }
        }
    }
}
