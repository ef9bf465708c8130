/*
 * Fetches one promo description and its image off the main thread and keeps them as a pair for the
 * settings list. update posts the download to the shared worker looper and hands the result back
 * to the main looper, where loading and both cache fields are written. A promo without a loadable
 * image is dropped, which leaves the cache empty, so a later update tries again. listShown records
 * what the list displayed and reports a shown promo.
 */
package com.yandex.launches.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yandex.launches.statistics.Statistics;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WorkerThread;
import app.home.WallpaperDecoders;
import app.settings.ApiUrls;
import net.HttpClient;
import utils.Logger;

/** Shows promos: a block and its image, once both are cached. */
public class PromoController {
    public static final Logger LOG = new Logger("PromoController");

    public final Context context;
    public PromoBlock cachedPromo;
    public Bitmap cachedPromoImage;
    /** The promo the settings list showed last; null for none. */
    public PromoBlock shownPromo;
    /**
     * Set by update and cleared on the main looper when the download finishes, whatever its
     * outcome.
     */
    private boolean loading;

    public PromoController(Context context) {
        this.context = context;
    }

    public boolean isCachedPromoBlockReady() {
        // update stores the promo and its image together, so this is true only after a download
        // that brought both.
        return cachedPromo != null && cachedPromoImage != null;
    }

    public PromoBlock getCachedPromo() {
        return cachedPromo;
    }

    public Bitmap getCachedPromoImage() {
        return cachedPromoImage;
    }

    /** The list showed the promo (null for none): a shown one is reported (event 361). */
    public void listShown(PromoBlock promo) {
        shownPromo = promo;
        if (promo != null) {
            Statistics.sendEvent(361, 0, promo);
        }
    }

    /**
     * Loads the server's promo and then its image on the worker thread; both go to the cache
     * together, on the main thread. Nothing is asked while a load runs or a promo is cached.
     */
    public void update() {
        if (loading || isCachedPromoBlockReady()) {
            return;
        }
        loading = true;
        String url = ApiUrls.INSTANCE.url(context, "/promo");
        Handler main = new Handler(Looper.getMainLooper());
        new Handler(WorkerThread.get().handlerThread.getLooper()).post(() -> {
            // parse turns a missing or failed answer into null, which also skips the image
            // download.
            PromoBlock promo = parse((JSONObject) HttpClient.download(url, false, null, WallpaperDecoders.jsonDecoder));
            // An empty image_url, which is what optString gives for a missing key, skips the
            // second download as well.
            Bitmap image = promo == null || promo.imageUrl.isEmpty() ? null
                    : (Bitmap) HttpClient.download(promo.imageUrl, true, null, WallpaperDecoders.bitmapDecoder);
            main.post(() -> {
                loading = false;
                // The cache changes only when an image arrived; a failure just clears loading, so
                // the next update retries.
                if (image != null) {
                    cachedPromo = promo;
                    cachedPromoImage = image;
                }
            });
        });
    }

    /** {"id", "image_url", "primary_button": {"id"}, "skip_button": {"id"} (optional)}; null for none or a malformed one. */
    private static PromoBlock parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject skip = json.optJSONObject("skip_button");
            // id and primary_button.id are required and throw JSONException when missing, while
            // image_url and skip_button may be absent.
            return new PromoBlock(json.getString("id"), json.optString("image_url"),
                    new PromoBlock.PromoButton(json.getJSONObject("primary_button").getString("id")),
                    skip == null ? null : new PromoBlock.PromoButton(skip.getString("id")));
        } catch (JSONException e) {
            Logger.log(Log.WARN, LOG.tag, "promo not read: %s", e, null);
            return null;
        }
    }
}
