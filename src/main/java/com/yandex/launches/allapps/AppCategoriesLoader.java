/*
 * load returns at once. It posts a DispatchRunnable, holding this loader, the context, the
 * entries, the callback and 0, to the worker handler of the loader's own Threads. Each call posts
 * its own task and nothing cancels an earlier one, so callers must expect one answer per call.
 */
package com.yandex.launches.allapps;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;
import java.util.Map;

import app.allapps.ui.DispatchRunnable;
import categories.CategoryEntry;
import threading.Threads;
import utils.Logger;

/**
 * Builds the apps of each category from the apps' entries on the worker thread; the callback gets
 * them on the main thread. The search app stands under "SEARCH_APP".
 */
public class AppCategoriesLoader {
    public static final Logger LOGGER = new Logger("AppCategoriesLoader");
    /** The search app's packages, in the order they are looked for. */
    public static final String[] SEARCH_APP_PACKAGES = {"ru.yandex.searchplugin"};

    public final Threads threads = new Threads();

    public interface Callback {
        void onCategoriesLoaded(Map<String, List<ComponentName>> categories);
    }

    public void load(Context context, List<CategoryEntry> entries, Callback callback) {
        // The caller gets its answer only through Callback; load itself returns nothing.
        threads.workerHandler.post(new DispatchRunnable(this, context, entries, callback, 0));
    }
}
