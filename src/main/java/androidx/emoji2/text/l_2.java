/*
 * Runnable whose case 24 handles the timeout of a wallpaper change. It marks the widget state as
 * answered, with no change made and no request waiting, reports a connection error to the
 * controller, and then winds the widget's icon down. With animation on, the loop ends after its
 * current pass; otherwise the icon resets and the undo view is removed.
 */
package androidx.emoji2.text;

import android.util.Log;
import changewallpaper.ChangeWallpaperController;
import changewallpaper.WallpaperWidgetState;
import com.yandex.launches.widget.wallpaper.ChangeWallpaperWidgetView;
import utils.Logger;

/**
 * The app's merged task: run() does the step of case n on the target.
 * Case 24 (ChangeWallpaperController) ends a change whose result did not come in time, as a
 * failed one: the main animation's loop stops and runs its ending, or, without animation, the
 * widget's icon goes back to its start.
 */
public final class l_2 implements Runnable {
    public final Object target;
    public final int n;

    public l_2(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 24: {
                ChangeWallpaperController controller = (ChangeWallpaperController) target;
                Logger.log(Log.DEBUG, ChangeWallpaperController.logger.tag, "Change timed out", null, null);
                WallpaperWidgetState state = controller.getState();
                // The state is set first, so anything onConnectionError reads already shows a
                // finished, failed change.
                state.resultReceived = true;
                state.wallpaperChanged = false;
                state.requestPending = false;
                controller.onConnectionError();
                ChangeWallpaperWidgetView view = controller.getActiveWidgetView();
                if (view != null && !controller.getAnimationDisabled()) {
                    // A repeat count of 0 lets the current loop play out and end, rather than
                    // cutting it off.
                    view.iconView.setRepeatCount(0);
                } else {
                    // removeUndoView runs even when no widget view is active.
                    if (view != null) {
                        view.iconView.setProgress(0f);
                    }
                    controller.removeUndoView();
                }
                break;
            }
        }
    }
}
