/*
 * Shows the bitmap of one ImageRequest at a time. Binding registers the view as a listener and
 * shows the request's current bitmap at once, and onImageLoaded later replaces it, fading in only
 * when nothing was showing.
 */
package com.yandex.launches.viewlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import images.ImageRequest;

public class AsyncImageView extends AppCompatImageView implements ImageRequest.ImageListener {

    public ImageRequest currentRequest;

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAsyncImage(ImageRequest request) {
        // Rebinding the same request does nothing, so the view is never registered twice.
        if (currentRequest == request) {
            return;
        }

        if (currentRequest != null) {
            // Unregisters from the old request so its late loads cannot overwrite the new image.
            currentRequest.listeners.remove(this);
        }

        currentRequest = request;

        if (currentRequest != null) {
            currentRequest.listeners.add(this, true, null);
            setImageBitmap(currentRequest.getBitmap());
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    public void onImageLoaded(ImageRequest request, Bitmap bitmapIcon, Bitmap original, Bitmap blurGradient, Bitmap largeImage) {
        // The fade of 90 ms runs only when the view was empty; an existing image is swapped
        // without animation.
        boolean instant = getDrawable() == null;
        setImageBitmap(bitmapIcon);
        if (instant) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(90L);
        }
    }
}
