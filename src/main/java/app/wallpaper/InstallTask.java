/*
 * Built on the main thread from the presenter's current preview and screen, it copies the crop,
 * scale, direction and bitmap into a CropRequest. execute posts it to the image executor's
 * handler. run applies the crop there and posts the result back through timerExecutor's handler to
 * onInstalled.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

/**
 * Sets the previewed wallpaper, as cropped on the screen, on the target screens: the work runs on
 * the image thread and the presenter hears of it on the main thread, unless it was cancelled.
 */
public final class InstallTask implements Runnable {
    public final WallpaperInstallController presenter;
    public final CropRequest request;
    /**
     * Volatile because cancel and the checks in run happen on different threads; a cancel before
     * run skips the work, and a cancel after it skips only the report.
     */
    public volatile boolean cancelled;

    public InstallTask(WallpaperInstallController presenter, int target) {
        this.presenter = presenter;
        WallpaperInstallFragment view = presenter.view;
        // Never null here, since install only creates a task once previewBitmap is set; its width
        // and height become inSize.
        Bitmap bitmap = presenter.previewBitmap;
        // A picture of the user's (a uri) is no wallpaper of the server: its id is empty.
        String id = presenter.uri != null ? "" : presenter.host.selection.id;
        // The crop and scale are read now, so panning after the tap doesn't change what gets set.
        request = new CropRequest(presenter.uri, presenter.context, id, presenter.windowManager, target,
                view.wallpaperPreview.getCrop(), 0, view.wallpaperPreview.renderer.scale, bitmap,
                new Point(bitmap.getWidth(), bitmap.getHeight()),
                view.wallpaperPreview.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR, view.wideViewEnabled, null, null);
    }

    public void execute() {
        presenter.imageExecutor.handler.post(this);
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        boolean applied = WallpaperSetter.applyCropped(request);
        // Posted back so onInstalled touches presenter and view state only on that handler's
        // thread.
        presenter.timerExecutor.handler.post(() -> {
            if (!cancelled) {
                presenter.onInstalled(this, applied);
            }
        });
    }
}
