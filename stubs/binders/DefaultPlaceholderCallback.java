package binders;

import android.graphics.Bitmap;

/** Stand-in for the div library's default placeholder callback (outside code): it drops the preview. */
public final class DefaultPlaceholderCallback implements PlaceholderCallback {
    public static final DefaultPlaceholderCallback INSTANCE = new DefaultPlaceholderCallback();

    @Override
    public void onPreview(Bitmap preview) {
    }
}
