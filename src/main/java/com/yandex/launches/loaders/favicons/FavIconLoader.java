package com.yandex.launches.loaders.favicons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.common.WorkerThread;
import app.icons2.IconApplyTask;
import app.icons2.IconLoadTask;
import app.icons2.IconSizeConfig;
import app.settings.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import images.ImageRequest;

import net.HttpClient;

import utils.Logger;

/**
 * Loads site favicons: the candidate sizes are downloaded from the favicon server on the worker
 * thread, scored by IconSizeConfig, and offered to the site's entry on the main thread, which keeps
 * the best. The best bitmap of each site stays in a memory cache and is applied directly the next
 * time any loader is asked for it.
 */
public class FavIconLoader {
    public static final Logger logger = new Logger("FavIconLoader");

    /** Told on the main thread each time a candidate was offered to or applied on an entry. */
    public interface IconCallback {
        void onIconChanged(IconEntry entry);
    }

    /** Set once a candidate has been offered, whether or not it was kept. */
    public static final class CallbackFlag {
        public volatile boolean done;
    }

    /** One site's favicon: the image shown and the score of the bitmap it holds. */
    public static final class IconEntry {
        public final String url;
        public final ImageRequest image = new ImageRequest(true);
        public Bitmap defaultBitmap;
        public float score;
        public int priority;
        public boolean loaded;

        public IconEntry(String url) {
            this.url = url;
        }
    }

    public final IconCallback iconCallback;
    public final IconSizeConfig sizes;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler worker = new Handler(WorkerThread.get().handlerThread.getLooper());
    public final Map<String, IconEntry> requests = new HashMap<>();
    /** Shared by all loaders, so a site's icon survives the view that loaded it. */
    public static final Map<String, Bitmap> memoryCache = new HashMap<>();
    public static final Object cacheLock = new Object();
    private final Context context;

    public FavIconLoader(Context context, IconCallback iconCallback) {
        this.context = context;
        this.iconCallback = iconCallback;
        this.sizes = new IconSizeConfig(context);
    }

    /** The entry of the site, loading its favicon the first time it is asked for. */
    public IconEntry load(String url) {
        IconEntry entry = requests.get(url);
        if (entry != null) {
            return entry;
        }
        IconEntry created = new IconEntry(url);
        requests.put(url, created);
        Bitmap cached;
        synchronized (cacheLock) {
            cached = memoryCache.get(url);
        }
        if (cached != null) {
            handler.post(new IconApplyTask(this, created, cached, 0));
            return created;
        }
        // The large size first: the small one is only kept when the large one is missing.
        int[] candidates = {sizes.maxSize, sizes.smallSize};
        worker.post(() -> {
            for (int i = 0; i < candidates.length; i++) {
                String address = ApiUrls.INSTANCE.url(context, "/favicon/?size=" + candidates[i] + "&url=" + Uri.encode(url));
                Bitmap bitmap = (Bitmap) HttpClient.download(address, true, null, BitmapFactory::decodeStream);
                float score = bitmap == null ? 0f : sizes.computeIconScale(Math.max(bitmap.getWidth(), bitmap.getHeight()));
                handler.post(new IconLoadTask(this, bitmap, score, created, address, i, new CallbackFlag()));
            }
            handler.post(() -> {
                if (created.loaded) {
                    synchronized (cacheLock) {
                        memoryCache.put(url, created.defaultBitmap);
                    }
                }
            });
        });
        return created;
    }
}
