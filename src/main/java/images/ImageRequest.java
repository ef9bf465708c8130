/*
 * Filled in one of two ways: a loader calls setBitmap or updateBitmap, or ImageManager runs shape
 * and then deliver. Builder calls must come before into(), because fetch reads width, height and
 * transformation later on the worker thread. Listeners run on whichever thread calls setBitmap or
 * setPlaceholder; deliver always runs on the main thread.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util.ObserverList;

import imagetransforms.SizeTransformation;

/**
 * One image to load: the loader sets its bitmap, and each listener is told once it is loaded. A
 * request made by an ImageManager fetches its url into an image view, sized and shaped as the chain
 * of calls says.
 */
public class ImageRequest {

    public interface ImageListener {
        void onImageLoaded(ImageRequest request, Bitmap bitmapIcon, Bitmap original, Bitmap blurGradient, Bitmap largeImage);
    }

    public final ObserverList<ImageListener> listeners = new ObserverList<>();
    /**
     * Read through getBitmap from any thread; volatile makes the latest value set visible there.
     */
    private volatile Bitmap bitmap;
    private ImageManager manager;
    String url;
    private SizeTransformation transformation;
    /**
     * A drawable resource id; 0 means none, so into() leaves the view as it is.
     */
    private int placeholder;
    private Drawable placeholderDrawable;
    private int width;
    private int height;
    /**
     * Set on the caller's thread and read in deliver on the main thread, hence volatile.
     */
    private volatile boolean cancelled;

    /** The flag is the loader's option; the request itself only holds the result. */
    public ImageRequest(boolean loaderOption) {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** What is shown until the image comes, once set; null before. */
    public Drawable getDrawable() {
        return placeholderDrawable;
    }

    /** Shows the drawable until the image comes: the listeners are told with no bitmap. */
    public void setPlaceholder(Drawable drawable) {
        placeholderDrawable = drawable;
        for (ImageListener listener : listeners) {
            // Listeners get null for every bitmap here, so they must handle a call that has no
            // image.
            listener.onImageLoaded(this, null, null, null, null);
        }
    }

    /** A request already holding its image; the url names where it came from. */
    public ImageRequest(Bitmap bitmap, String url) {
        this.bitmap = bitmap;
        this.url = url;
    }

    /** A request that the manager fetches from the url. */
    public ImageRequest(ImageManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    public ImageRequest transform(SizeTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /** The drawable the view shows until the image comes. */
    public ImageRequest placeholder(int drawable) {
        this.placeholder = drawable;
        return this;
    }

    /** The size the image is scaled to before it is transformed. */
    public ImageRequest width(int width) {
        this.width = width;
        return this;
    }

    public ImageRequest height(int height) {
        this.height = height;
        return this;
    }

    public void into(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // Returns at once; the image arrives later through deliver on the main thread.
        manager.fetch(this, view);
    }

    /** The view keeps what it shows: a cancelled request's image never reaches it. */
    public void cancel() {
        cancelled = true;
    }

    Bitmap shape(Bitmap loaded) {
        // Both sides must be positive to scale; width 64 with height 0, for example, skips scaling
        // and the transformation gets the original size.
        if (width > 0 && height > 0) {
            loaded = Bitmap.createScaledBitmap(loaded, width, height, true);
        }
        // Scaling comes first, then the transformation: at 64×64 with a SizeTransformation of 32,
        // the result is 32×32.
        return transformation == null ? loaded : transformation.transform(loaded);
    }

    void deliver(ImageView view, Bitmap loaded) {
        // A cancel before delivery leaves the view unchanged and the listeners uncalled, and a
        // failed load, passed as null, does the same.
        if (!cancelled && loaded != null) {
            view.setImageBitmap(loaded);
            // After the view is set, so the listeners see the bitmap already on screen.
            setBitmap(loaded);
        }
    }

    /** Called by the loader with the loaded image. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The same bitmap goes as icon and as original, and the blur and large image are always
        // null here.
        for (ImageListener listener : listeners) {
            listener.onImageLoaded(this, bitmap, bitmap, null, null);
        }
    }

    /** Called by the loader when a better image replaces the one held; animate asks for a cross-fade where it is shown. */
    public void updateBitmap(Bitmap bitmap, boolean animate) {
        setBitmap(bitmap);
    }
}
