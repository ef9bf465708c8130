/*
 * A Runnable that switches on n and casts target to the view type of that case; values other than
 * 0 and 1 do nothing.
 */
package changewallpaper;

import com.yandex.launches.widget.wallpaper.ChangeWallpaperWidgetView;
import com.yandex.launches.widget.wallpaper.UndoWallpaperChangeView;

/**
 * The app's merged task: run() does the step of case n on the target.
 * Case 0 (ChangeWallpaperWidgetView) puts the widget's icon back to its start after a change.
 * Case 1 (UndoWallpaperChangeView) marks the undo view laid out in its place.
 */
public final class ViewPostTask implements Runnable {
    public final Object target;
    public final int n;

    public ViewPostTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        // A target of the wrong type for its case makes the cast throw ClassCastException.
        switch (n) {
            case 0:
                ((ChangeWallpaperWidgetView) target).iconView.setProgress(0f);
                break;
            case 1:
                ((UndoWallpaperChangeView) target).layoutState = 1;
                break;
        }
    }
}
