package images;

import android.graphics.Bitmap;

import app.util.ObserverList;

/**
 * One image to load: the loader sets its bitmap, and each listener is told once it is loaded.
 */
public class ImageRequest {

    public interface ImageListener {
        void onImageLoaded(ImageRequest request, Bitmap bitmapIcon, Bitmap original, Bitmap blurGradient, Bitmap largeImage);
    }

    public final ObserverList<ImageListener> listeners = new ObserverList<>();
    private volatile Bitmap bitmap;

    /** The flag is the loader's option; the request itself only holds the result. */
    public ImageRequest(boolean loaderOption) {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A request already holding its image; the url names where it came from. */
    public ImageRequest(Bitmap bitmap, String url) {
        this.bitmap = bitmap;
    }

    /** Called by the loader with the loaded image. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        for (ImageListener listener : listeners) {
            listener.onImageLoaded(this, bitmap, bitmap, null, null);
        }
    }
}
