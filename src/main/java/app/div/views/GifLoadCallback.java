/*
 * When a download succeeds, decodes the bytes into a bitmap, shows it, and records both that
 * bitmap and the URI it came from on the view.
 */
package app.div.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.yandex.div.core.view2.Div2View;
import com.yandex.launches.R;

import loading.DivImageDownloadCallback;
import widgets.DivGifView;

/** Shows a loaded div GIF and marks the view loaded from its address. */
public class GifLoadCallback extends DivImageDownloadCallback {
    private final DivGifView gifView;
    private final Uri gifUri;

    public GifLoadCallback(Div2View divView, DivGifView gifView, Uri gifUri, DivGifBinder binder) {
        this.gifView = gifView;
        this.gifUri = gifUri;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        // BitmapFactory gives a still image here, only the first frame for GIF data, not an
        // animation.
        Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        gifView.loadedImage = frame;
        gifView.setImageBitmap(frame);
        gifView.setGifUrl$div_release(gifUri);
        // The flag is set only after the bitmap and the URI are stored on the view.
        gifView.setTag(R.id.image_loaded_flag, Boolean.TRUE);
    }
}
