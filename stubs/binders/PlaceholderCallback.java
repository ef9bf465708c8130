package binders;

import android.graphics.Bitmap;

/** Stand-in for the div library's placeholder callback (outside code): told of a decoded preview. */
public interface PlaceholderCallback {
    void onPreview(Bitmap preview);
}
