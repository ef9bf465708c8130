/*
 * load returns an ImageRequest at once and fills it in later. A cache hit or a finished download
 * is posted to the main thread, where deliver sets the bitmap on the request and then tells every
 * observer.
 */
package common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import app.common.ExecutorFactory;
import app.home.WallpaperDecoders;
import app.util.ObserverList;
import images.ImageRequest;
import net.HttpClient;

/**
 * Loads images by address on its executor and keeps the last few. Each loaded image goes, on the
 * main thread, to its request's listeners and to the loader's observers (a null bitmap when the
 * load failed).
 */
public final class ImageLoader {
    public final ObserverList<ImageRequest.ImageListener> observers = new ObserverList<>();
    private final ExecutorFactory executor;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * LruCache counts entries by default, so this keeps the eight most recently used bitmaps,
     * whatever their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(8);

    public ImageLoader(ExecutorFactory executor) {
        this.executor = executor;
    }

    public ImageRequest load(String url) {
        ImageRequest request = new ImageRequest(false);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            // Even a cache hit is posted rather than delivered at once, so listeners always hear
            // of it after load has returned and the caller has had a chance to attach to the
            // request.
            main.post(() -> deliver(request, cached));
        } else {
            executor.handler.post(() -> {
                Bitmap bitmap = (Bitmap) HttpClient.download(url, true, null, WallpaperDecoders.bitmapDecoder);
                // A failed download (null) is not cached, so the next load of the same url tries
                // the network again.
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                main.post(() -> deliver(request, bitmap));
            });
        }
        return request;
    }

    private void deliver(ImageRequest request, Bitmap bitmap) {
        request.setBitmap(bitmap);
        for (ImageRequest.ImageListener observer : observers) {
            observer.onImageLoaded(request, bitmap, bitmap, null, null);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
