/*
 * Keeps the ranked site list in memory behind lock and mirrors it into the data store's values as
 * a JSON array string under KEY. ensureLoaded posts one load to the worker-thread handler. The
 * load merges the store's file into the values, falls back to the server, and fills sites. Every
 * later change goes through changed, which snapshots the list, stores it and posts the snapshot to
 * the listeners on the main looper. loadRequested, shared under lock, limits loading to once,
 * unless cancelPending removes the load before it runs or the load finds nothing.
 */
package sites;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.util.Log;
import androidx.room.w_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.WorkerThread;
import app.settings.ApiUrls;
import app.util.DataStore;
import app.util.ObserverList;
import net.HttpClient;
import utils.Logger;
import web.UrlUtils;

/**
 * The sites shown in search without a query, in rank order. They are kept in the app's data store;
 * while it holds none they are loaded from the server ("topsites": a JSON array of addresses). A
 * site opened moves to the front; a removed one leaves. Loads and changes run on executor, the
 * listeners are told on the main thread.
 */
public class TopSitesModel extends DataStore {
    public static final String KEY = "top_sites";
    /**
     * The cap applied both when loading and when a site is opened.
     */
    public static final int MAX_SITES = 20;

    /**
     * Guards sites and loadRequested. Store writes and listener calls happen outside it.
     */
    public final Object lock = new Object();
    public final List<String> sites = new ArrayList<>();
    public final ObserverList<TopSitesListener> listeners = new ObserverList<>();
    /**
     * A handler on a single worker looper runs its tasks one at a time in post order, so loads and
     * list changes never overlap.
     */
    public final Handler executor = new Handler(WorkerThread.get().handlerThread.getLooper());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loadRequested;
    /**
     * The same Runnable instance is reused so cancelPending can find and remove the posted load.
     */
    private final Runnable loadTask = this::load;

    public TopSitesModel(Context context, boolean sync) {
        super(context, sync);
    }

    /** Starts the first load; later calls do nothing until cancelPending drops a pending one. */
    public void ensureLoaded() {
        // Checking and setting the flag under the lock lets only one of two racing calls post the
        // load. The post itself happens outside the lock.
        synchronized (lock) {
            if (loadRequested) {
                return;
            }
            loadRequested = true;
        }
        executor.post(loadTask);
    }

    /** Drops a load not yet started, so the next ensureLoaded asks again. */
    public void cancelPending() {
        synchronized (lock) {
            // When the load has already started or finished, nothing is queued and the flag stays
            // set, so no second load is requested.
            if (executor.hasCallbacks(loadTask)) {
                executor.removeCallbacks(loadTask);
                loadRequested = false;
            }
        }
    }

    public void onSiteOpened(String url) {
        final String site = UrlUtils.normalizeUrl(url);
        // An address that normalizes to nothing is ignored.
        if (site.isEmpty()) {
            return;
        }
        executor.post(() -> {
            synchronized (lock) {
                // Removing first prevents duplicates: with [a,b,c], opening c gives [c,a,b]. A new
                // site added to a full list of 20 pushes the last one out.
                sites.remove(site);
                sites.add(0, site);
                while (sites.size() > MAX_SITES) {
                    sites.remove(sites.size() - 1);
                }
            }
            changed();
        });
    }

    /** Runs on executor (model.DispatchRunnable kind 5). */
    public void removeSite(String url) {
        // The address is matched as given, without normalizing, so it must equal a stored entry
        // exactly.
        boolean removed;
        synchronized (lock) {
            removed = sites.remove(url);
        }
        // An address that matched nothing causes no store write and no notification.
        if (removed) {
            changed();
        }
    }

    private void load() {
        List<String> loaded = new ArrayList<>();
        try {
            // read returns null when no file exists. Otherwise every string entry of the stored
            // JSON object is copied into data.values before KEY is read.
            String stored = read(getFile(context));
            if (stored != null) {
                JSONObject values = new JSONObject(stored);
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.values.put(key, values.getString(key));
                }
            }
            // A list already in the values wins; the server is asked only when there is none.
            String list = data.values.get(KEY);
            if (list == null) {
                list = (String) HttpClient.download(ApiUrls.INSTANCE.url(context, "/topsites"), false, null,
                        stream -> new String(stream.readAllBytes(), StandardCharsets.UTF_8));
            }
            // The flag is reset before returning, without a notification and without touching
            // sites.
            if (list == null) {
                // Nothing stored and no answer: the next ensureLoaded asks again.
                synchronized (lock) {
                    loadRequested = false;
                }
                return;
            }
            // Entries are normalized; those that normalize to nothing, or duplicate an earlier
            // entry after normalizing, are skipped, and at most MAX_SITES are kept. For example,
            // 30 distinct entries give the first 20.
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length() && loaded.size() < MAX_SITES; i++) {
                String site = UrlUtils.normalizeUrl(array.optString(i));
                if (!site.isEmpty() && !loaded.contains(site)) {
                    loaded.add(site);
                }
            }
        } catch (Exception e) {
            // Any failure, such as bad JSON or I/O, is logged and falls through. sites then
            // becomes whatever was collected so far, possibly empty, and listeners are still told;
            // loadRequested stays set.
            Logger.log(Log.WARN, LOG.tag, "top sites not loaded: %s", e, null);
        }
        synchronized (lock) {
            // The list is replaced as a whole, so an entry added by a task that ran earlier on the
            // executor is overwritten.
            sites.clear();
            sites.addAll(loaded);
        }
        // A list fetched from the server is written into the values here too, so a later load in
        // this instance finds it under KEY without downloading.
        changed();
    }

    /** Stores the sites and tells the listeners. */
    private void changed() {
        final List<String> urls;
        synchronized (lock) {
            // Copied under the lock, so the store and the listeners get a stable list while
            // executor tasks keep changing sites.
            urls = new ArrayList<>(sites);
        }
        data.values.put(KEY, new JSONArray(urls).toString());
        new w_2(this, 14).run();
        // Listeners are iterated and called on the main thread only.
        mainHandler.post(() -> {
            for (TopSitesListener listener : listeners) {
                listener.onTopSitesChanged(urls);
            }
        });
    }

    private static String read(File file) throws java.io.IOException {
        // A missing file is reported as null, which load treats as nothing stored.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
