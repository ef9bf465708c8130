/*
 * Runs on the image thread and scales the bitmap there. It then posts to the fragment's timer
 * handler, where it checks that the view still exists before storing and showing the result and
 * flagging that the placeholder may hide.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * Scales the placeholder bitmap to the thumbnail's size on the image thread, then shows it in the
 * thumbnail on the main thread, where the initial placeholder may then go.
 */
public final class PlaceholderRunnable implements Runnable {
    public final WallpaperInstallFragment fragment;
    public final Bitmap bitmap;
    public final int width;
    public final int height;

    public PlaceholderRunnable(WallpaperInstallFragment fragment, Bitmap bitmap, int width, int height) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // extractThumbnail scales and centre-crops to exactly width × height, so a 400×300 source
        // at 100×100 keeps its middle 300×300.
        Bitmap scaled = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        fragment.timerHandler.handler.post(() -> {
            // The view may be gone by the time this runs; the scaled bitmap is then dropped.
            if (!fragment.isViewAvailable()) {
                return;
            }
            fragment.placeholderBitmap = scaled;
            fragment.thumbnailView.setImageBitmap(scaled);
            fragment.placeholderHidePending = true;
            fragment.maybeHidePlaceholder();
        });
    }
}
