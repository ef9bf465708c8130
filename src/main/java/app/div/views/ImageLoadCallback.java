/*
 * Hands a downloaded bitmap to the image view: it is kept as loadedImage, displayed, its URL
 * recorded, and the loaded-flag tag set.
 */
package app.div.views;

import android.graphics.Bitmap;
import android.net.Uri;

import com.yandex.div.core.view2.Div2View;
import com.yandex.launches.R;

import app.home.DivImageData;
import expressions.ExpressionResolver;
import loading.DivImageDownloadCallback;
import widgets.DivImageView;

/** Shows a loaded div image and marks the view loaded from its address. */
public class ImageLoadCallback extends DivImageDownloadCallback {
    private final DivImageView imageView;
    private final Uri imageUrl;

    public ImageLoadCallback(Div2View divView, DivImageView imageView, Uri imageUrl, DivImageBinder binder,
            DivImageData data, ExpressionResolver resolver) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        imageView.loadedImage = bitmap;
        imageView.setImageBitmap(bitmap);
        imageView.setImageUrl$div_release(imageUrl);
        // The Boolean tag under image_loaded_flag is set last, only after the bitmap and the URL
        // are stored on the view.
        imageView.setTag(R.id.image_loaded_flag, Boolean.TRUE);
    }
}
