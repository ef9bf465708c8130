/*
 * Fills one grid row of columnCount tiles for the current query. performQuery replaces the
 * installed matches from the apps registry, drops earlier store results and, when columns are
 * left, submits a WebLoadTask. That task runs the engine search on the executor and posts the
 * answer back, where bindMarketApps adds tiles for packages that are not installed and starts
 * their icon loads through IconLoader. bind rebuilds the grid from both lists and reports the tile
 * count. query is written on the calling thread and compared in the posted runnable to drop stale
 * answers.
 */
package com.yandex.launches.search.innersuggest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.util.Log;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.InstalledApp;
import com.yandex.launches.data.MarketAppInfo;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.suggest.SuggestCallbacks;
import com.yandex.launches.search.views.SimpleGrid;
import com.yandex.launches.statistics.Statistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.core.GlobalAppState;
import app.layout.GridType;
import apps.AppsRegistry;
import grid.GridConfigs;
import images.ImageRequest;
import launch.AppNavigator;
import net.HttpClient;
import search.SearchProvider;
import app.search.SuggestLoadTask;
import search.SuggestRequest;
import searchcore.QueryExecutor;
import utils.Logger;

/**
 * The apps row of search: one tile a column for the query. Installed apps come first; when they
 * leave room, the engine's app search fills the row with apps to install, whose icons load from
 * the web.
 */
public class AppsSuggestView extends LinearLayout {
    public static final Logger LOG = new Logger("AppsSuggestView");
    /** Event of onStateChanged: the tiles were bound again; the position is their count. */
    public static final int EVENT_DATA_UPDATED = 1;

    public final SimpleGrid appsGrid;
    /** The installed apps shown, in order. */
    public final List<InstalledApp> items = new ArrayList<>();
    /** The apps to install shown, with their tiles. */
    public final Map<MarketAppInfo, AppViewHolder> boundApps = new LinkedHashMap<>();
    /**
     * One loader per view; its single worker serves every icon of this row.
     */
    public final IconLoader imageLoader = new IconLoader();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SearchProvider searchProvider;
    public SuggestCallbacks dataUpdateListener;
    public SearchRootView root;
    public int columnCount;
    /**
     * Never null: performQuery stores a null query as the empty string, which refresh and
     * WebLoadTask rely on when they use it.
     */
    public String query = "";

    public AppsSuggestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        appsGrid = new SimpleGrid(context);
        // The column count is read once from the search grid config, so later config changes do
        // not reach a view that already exists.
        columnCount = GridConfigs.get(GridType.Search).columnCount;
        appsGrid.setColumnCount(columnCount);
        addView(appsGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDataUpdateListener(SuggestCallbacks listener) {
        dataUpdateListener = listener;
    }

    /** Long presses on the tiles go to the root, which drags the app. */
    public void setup(SearchRootView root) {
        this.root = root;
    }

    /**
     * Shows the installed apps matching the query at once; the search for apps to install runs
     * on the query's executor when there is room left.
     */
    public void performQuery(QueryExecutor queryExecutor, String query) {
        this.query = query == null ? "" : query;
        items.clear();
        AppsRegistry registry = registry();
        // A blank query such as "  " matches nothing and starts no web search.
        if (registry != null && !this.query.trim().isEmpty()) {
            items.addAll(registry.search(this.query, columnCount));
        }
        // Store results of the previous query are cleared, and their icon loads cancelled, before
        // binding, so they never show under the new query.
        clearMarketApps();
        bind();
        // With 5 columns, 5 installed matches fill the row and nothing is sent; 3 matches leave 2
        // columns, so a WebLoadTask is submitted.
        if (queryExecutor != null && searchProvider != null && items.size() < columnCount && !this.query.trim().isEmpty()) {
            queryExecutor.submit(new WebLoadTask(this, this.query));
        }
    }

    /** Binds the installed apps of the current query again, as after a package change. */
    public void refresh() {
        // Store tiles in boundApps are kept and are bound again after the refreshed installed
        // tiles.
        AppsRegistry registry = registry();
        items.clear();
        if (registry != null && !query.trim().isEmpty()) {
            items.addAll(registry.search(query, columnCount));
        }
        bind();
    }

    /**
     * Null while the global state does not exist yet; callers then show no installed apps.
     */
    public static AppsRegistry registry() {
        GlobalAppState appState = GlobalAppState.INSTANCE;
        return appState != null ? appState.appsRegistry : null;
    }

    public final void bind() {
        // Every call rebuilds the grid from scratch, removing the existing tiles and adding them
        // again.
        appsGrid.removeAllViews();
        for (int i = 0; i < items.size() && i < columnCount; i++) {
            appsGrid.addView(createAppTile(items.get(i)));
        }
        // Store tiles fill only the columns the installed tiles left, in the insertion order that
        // the LinkedHashMap keeps.
        for (AppViewHolder holder : boundApps.values()) {
            if (appsGrid.getChildCount() < columnCount) {
                appsGrid.addView(holder.view);
            }
        }
        // An empty row is GONE, so it takes no space among the results.
        setVisibility(appsGrid.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        if (dataUpdateListener != null) {
            // The count passed on is the number of tiles shown, which is at most columnCount.
            dataUpdateListener.onStateChanged(EVENT_DATA_UPDATED, appsGrid.getChildCount());
        }
    }

    public final BubbleTextView createAppTile(final InstalledApp app) {
        BubbleTextView tile = new BubbleTextView(getContext(), null);
        tile.bindApp(app, GridType.Search);
        tile.setTag(app);
        tile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsRegistry registry = registry();
                if (registry != null) {
                    // The launch is recorded in the registry before the click goes to
                    // AppNavigator.
                    registry.trackLaunch(app.component);
                }
                // The tile's column index is sent as the point's x; y is always 0.
                Statistics.logAppEvent(4004, app, new Point(appsGrid.indexOfChild(v), 0));
                AppNavigator.get(getContext()).onClick(v);
                if (dataUpdateListener != null) {
                    dataUpdateListener.onSuggestActivated();
                }
                if (root != null) {
                    root.setRequestReset(true);
                }
            }
        });
        if (root != null) {
            // Only tiles created after setup get the root as their long-click handler; tiles made
            // earlier keep none.
            tile.setOnLongClickListener(root);
        }
        return tile;
    }

    /** Shows the apps to install found for the query, in the columns left; installed ones are left out. */
    public void bindMarketApps(List<MarketAppInfo> apps) {
        clearMarketApps();
        for (final MarketAppInfo app : apps) {
            // Counts installed tiles and the store tiles already added: 3 installed apps in 5
            // columns leave room for 2 store apps.
            if (items.size() + boundApps.size() >= columnCount) {
                break;
            }
            // Entries without a package name are skipped, as are packages that already have a
            // launch intent.
            if (app.getPackageName() == null || isInstalled(app.getPackageName())) {
                continue;
            }
            final BubbleTextView tile = new BubbleTextView(getContext(), null);
            tile.setText(app.getTitle());
            // The tile shows no icon until its load delivers one.
            tile.setTopIcon(null);
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startActivity throws when no app handles market: uris; the error is logged
                    // and the click does nothing more.
                    try {
                        getContext().startActivity(intent);
                    } catch (RuntimeException e) {
                        Logger.logError(LOG.tag, "No store for " + app.getPackageName(), e);
                    }
                }
            });
            // An app without its own request gets a new one, so every tile has a request to
            // receive its icon and to cancel.
            ImageRequest request = app.getIcon() != null ? app.getIcon() : new ImageRequest(true);
            // The listener sets the tile's top icon from the bitmap it receives.
            request.listeners.add((loaded, bitmapIcon, original, blurGradient, largeImage) ->
                    tile.setTopIcon(new BitmapDrawable(getResources(), bitmapIcon)), false, "AppsSuggestView");
            boundApps.put(app, new AppViewHolder(app, tile, request));
            // Without an icon URL no load is queued for this tile.
            if (app.getIconUrl() != null) {
                imageLoader.load(app.getIconUrl(), request);
            }
        }
        bind();
    }

    public final boolean isInstalled(String packageName) {
        // Installed here means having a launcher activity, so a package installed without one
        // counts as not installed.
        return getContext().getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public final void clearMarketApps() {
        for (AppViewHolder holder : boundApps.values()) {
            // IconLoader drops results whose entry is gone, so cancelling before clearing keeps
            // late icons away from tiles that are no longer shown.
            imageLoader.cancel(holder.imageRequest);
        }
        boundApps.clear();
    }

    /** A tile of an app to install and the request its icon loads into. */
    public static class AppViewHolder {
        public final MarketAppInfo app;
        public final BubbleTextView view;
        public final ImageRequest imageRequest;

        public AppViewHolder(MarketAppInfo app, BubbleTextView view, ImageRequest imageRequest) {
            this.app = app;
            this.view = view;
            this.imageRequest = imageRequest;
        }
    }

    /** Asks the engine for apps to install; the answer is shown if the query is still the view's. */
    public static class WebLoadTask implements Runnable {
        public final AppsSuggestView appsSuggestView;
        /**
         * The query this task was made for; the main thread compares it with the view's current
         * query.
         */
        public final String query;

        public WebLoadTask(AppsSuggestView appsSuggestView, String query) {
            this.appsSuggestView = appsSuggestView;
            this.query = query;
        }

        @Override
        public void run() {
            Logger.log(Log.DEBUG, LOG.tag, "WebLoadTask >> query=%s", query, null);
            final List<MarketAppInfo> apps;
            try {
                // The engine's app search runs as its subtask.
                apps = (List<MarketAppInfo>) new SuggestLoadTask(this, new SuggestRequest(query), 0).call();
            } catch (Exception e) {
                Logger.log(Log.WARN, LOG.tag, "WebLoadTask failed: %s", e, null);
                return;
            }
            Logger.log(Log.DEBUG, LOG.tag, "WebLoadTask << query=%s", query, null);
            // An empty answer posts nothing, so the row keeps whatever bind showed last.
            if (apps == null || apps.isEmpty()) {
                return;
            }
            appsSuggestView.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A query typed since the task was submitted makes the answer stale, and it is
                    // dropped: a task for "ma" binds nothing once the view holds "map".
                    if (query.equals(appsSuggestView.query)) {
                        appsSuggestView.bindMarketApps(apps);
                    }
                }
            });
        }
    }

    /** Loads icons from their web addresses on one worker thread, into their requests on the main thread. */
    public static class IconLoader {
        /**
         * Created on the first load, and set back to null by release(true).
         */
        public ExecutorService executor;
        /**
         * The insertion order is the order in which loads started, which reset uses to drop the
         * oldest first.
         */
        public final Map<ImageRequest, Future<?>> loads = new LinkedHashMap<>();
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        public synchronized void load(final String url, final ImageRequest request) {
            if (executor == null) {
                // A single thread makes icon downloads run one after another, in the order they
                // were submitted.
                executor = Executors.newSingleThreadExecutor();
            }
            loads.put(request, executor.submit(new Runnable() {
                @Override
                public void run() {
                    // The download runs outside the lock, so cancel and new loads are not blocked
                    // while it waits.
                    final Bitmap bitmap = (Bitmap) HttpClient.request(url, false, null, (stream, code) -> BitmapFactory.decodeStream(stream));
                    synchronized (IconLoader.this) {
                        // A missing entry means the load was cancelled or reset in the meantime,
                        // so its bitmap is dropped; a failed decode also posts nothing.
                        if (loads.remove(request) == null || bitmap == null) {
                            return;
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The bitmap reaches the request on the main thread, where views can
                            // be changed.
                            request.setBitmap(bitmap);
                        }
                    });
                }
            }));
        }

        /** Cancels the loads still running but the keep most recent ones. */
        public synchronized void reset(int keep) {
            // 5 loads with keep 2 give drop 3, which cancels the three oldest; a keep at or above
            // the size gives a drop of 0 or less, and nothing is cancelled.
            int drop = loads.size() - keep;
            Iterator<Future<?>> iterator = loads.values().iterator();
            while (drop-- > 0 && iterator.hasNext()) {
                // cancel(true) interrupts a download that is running, and removing it from the map
                // also makes any finished result be dropped.
                iterator.next().cancel(true);
                iterator.remove();
            }
        }

        /** Cancels every load; with shutdown the worker stops too, and a later load starts a new one. */
        public synchronized void release(boolean shutdown) {
            reset(0);
            if (shutdown && executor != null) {
                // shutdownNow interrupts the worker and discards the tasks still queued.
                executor.shutdownNow();
                executor = null;
            }
        }

        public synchronized void cancel(ImageRequest request) {
            // Removing the entry first means a download that already finished but has not posted
            // yet finds no entry and drops its bitmap.
            Future<?> load = loads.remove(request);
            if (load != null) {
                load.cancel(true);
            }
        }
    }
}
