/*
 * Entries are created and kept per URL, and load returns the same entry for a repeated URL,
 * starting work only the first time. Downloads run on the shared WorkerThread's looper, one task
 * per entry trying the large size, then the small. Every result, including a missing one scored 0,
 * is posted to the main handler as an IconLoadTask. A last main-thread step copies the entry's
 * kept bitmap into the static cache when the entry is marked loaded. applyTheme only sets the
 * letter colours; drawLetter takes its colours as arguments.
 */
package com.yandex.launches.loaders.favicons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.common.WorkerThread;
import app.icons2.IconApplyTask;
import app.icons2.IconLoadTask;
import app.icons2.IconSizeConfig;
import app.settings.ApiUrls;
import app.theme.Theme;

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
        /**
         * volatile, so a write on one thread is seen by the others.
         */
        public volatile boolean done;
    }

    /** One site's favicon: the image shown and the score of the bitmap it holds. */
    public static final class IconEntry {
        public final String url;
        public final ImageRequest image;
        public Bitmap defaultBitmap;
        /**
         * The score of the bitmap currently held, on the scale computeIconScale gives.
         */
        public float score;
        public int priority;
        public boolean loaded;

        public IconEntry(String url) {
            // Without an image given, the entry gets an ImageRequest of its own.
            this(url, new ImageRequest(true));
        }

        /** An entry whose favicon goes to the given image, as a tile shows it. */
        public IconEntry(String url, ImageRequest image) {
            this.url = url;
            this.image = image;
        }
    }

    public final IconCallback iconCallback;
    public final IconSizeConfig sizes;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Downloads are posted to the shared WorkerThread's looper, so they run one after another
     * alongside whatever else that thread does.
     */
    public final Handler worker = new Handler(WorkerThread.get().handlerThread.getLooper());
    /**
     * Per loader and keyed by URL: a second load of a URL returns the first entry, even while it
     * is still loading.
     */
    public final Map<String, IconEntry> requests = new HashMap<>();
    /** Shared by all loaders, so a site's icon survives the view that loaded it. */
    public static final Map<String, Bitmap> memoryCache = new HashMap<>();
    public static final Object cacheLock = new Object();
    private final Context context;
    /** The thread the loader is used on, its entries made and their icons applied. */
    public final Thread ownerThread = Looper.getMainLooper().getThread();
    /** The letter icon's colours, shown until a site's favicon comes; the theme sets them. */
    public int letterColor = Color.WHITE;
    public int letterBackground = Color.DKGRAY;

    public FavIconLoader(Context context, IconCallback iconCallback) {
        this.context = context;
        this.iconCallback = iconCallback;
        // The size configuration is built once per loader from its context.
        this.sizes = new IconSizeConfig(context);
    }

    /** A loader whose entries show their favicons through their own images only. */
    public FavIconLoader(Context context) {
        this(context, entry -> { });
    }

    /** Dark themes get a light letter icon, light ones a dark letter icon. */
    public void applyTheme(Theme theme) {
        // A null theme counts as light, giving a white letter on dark grey.
        boolean dark = theme != null && theme.isDark();
        letterColor = dark ? Color.BLACK : Color.WHITE;
        letterBackground = dark ? Color.LTGRAY : Color.DKGRAY;
    }

    /** A round icon of the small favicon size with the letter in its middle. */
    public Bitmap drawLetter(String letter, int color, int background) {
        // Always the small favicon size, whatever size the real favicon will have.
        int size = sizes.smallSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(background);
        // A circle of radius size/2 at the centre fills the square edge to edge and leaves the
        // corners transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(color);
        // The text is 60% of the side, so a 48 px icon gets 28.8 px text.
        paint.setTextSize(size * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of descent plus ascent centres the glyphs vertically. Since ascent is
        // negative, ascent -22 and descent 6 put the baseline 8 px below the centre.
        canvas.drawText(letter.toUpperCase(), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }

    public Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The entry of the site, loading its favicon the first time it is asked for. */
    public IconEntry load(String url) {
        // A known URL returns its entry with no new download, whatever state that entry is in.
        IconEntry entry = requests.get(url);
        if (entry != null) {
            return entry;
        }
        IconEntry created = new IconEntry(url);
        // The entry is registered before any work starts, so a repeat call during the download
        // finds it.
        requests.put(url, created);
        Bitmap cached;
        // The lock is held only for the read, not while the icon is applied.
        synchronized (cacheLock) {
            cached = memoryCache.get(url);
        }
        if (cached != null) {
            // A cached bitmap is applied through a post rather than directly, so the caller gets
            // the entry back before its icon is set.
            handler.post(new IconApplyTask(this, created, cached, 0));
            return created;
        }
        enqueue(created);
        return created;
    }

    /** Downloads the entry's candidate favicons on the worker thread and offers each to it. */
    public void enqueue(IconEntry created) {
        String url = created.url;
        // The large size first: the small one is only kept when the large one is missing.
        int[] candidates = {sizes.maxSize, sizes.smallSize};
        worker.post(() -> {
            for (int i = 0; i < candidates.length; i++) {
                // Uri.encode escapes the site URL so its own ? and & can't break the favicon
                // query; a max size of 120 gives /favicon/?size=120&url=... .
                String address = ApiUrls.INSTANCE.url(context, "/favicon/?size=" + candidates[i] + "&url=" + Uri.encode(url));
                Bitmap bitmap = (Bitmap) HttpClient.download(address, true, null, BitmapFactory::decodeStream);
                // A null download scores 0. Otherwise the larger side is scored, so a 64x32 bitmap
                // scores as 64.
                float score = bitmap == null ? 0f : sizes.computeIconScale(Math.max(bitmap.getWidth(), bitmap.getHeight()));
                // Every candidate is posted, even a missing one, with its index and a fresh
                // CallbackFlag. Because the posts keep their order, the large size is offered
                // before the small.
                handler.post(new IconLoadTask(this, bitmap, score, created, address, i, new CallbackFlag()));
            }
            // Posted on the same main handler after the candidates' tasks, so it runs once all of
            // them have been offered.
            handler.post(() -> {
                // Only an entry marked loaded is cached. Its kept bitmap replaces any earlier one
                // for the URL.
                if (created.loaded) {
                    synchronized (cacheLock) {
                        memoryCache.put(url, created.defaultBitmap);
                    }
                }
            });
        });
    }
}
