/*
 * Shows a preview bitmap on the image view only while the view reports that no image has loaded,
 * so a late preview never replaces the real image.
 */
package app.div.views;

import android.graphics.Bitmap;

import app.home.DivImageData;
import binders.PlaceholderCallback;
import expressions.ExpressionResolver;
import widgets.DivImageView;

/** Shows a div image's preview until the image itself has loaded. */
public class ImagePlaceholderCallback implements PlaceholderCallback {
    private final DivImageView imageView;

    public ImagePlaceholderCallback(DivImageBinder binder, DivImageView imageView, ExpressionResolver resolver, DivImageData data) {
        this.imageView = imageView;
    }

    @Override
    public void onPreview(Bitmap preview) {
        if (!imageView.isImageLoaded()) {
            imageView.setImageBitmap(preview);
        }
    }
}
