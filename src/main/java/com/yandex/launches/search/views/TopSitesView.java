/*
 * Shows the top sites from the shared model as one row of tiles in a SimpleGrid, with as many
 * columns as the search grid config allows. refreshTiles copies up to maxCount URLs from the model
 * and lets the keyed tile list report whether anything changed. If something did, it rebuilds the
 * row, reusing a cached tile per URL and asking FavIconLoader for icons. open and close switch
 * whether model changes rebuild the tiles. The view registers for those changes only while it is
 * attached to a window.
 */
package com.yandex.launches.search.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.launcher3.BubbleTextView;
import com.yandex.launches.R;
import com.yandex.launches.loaders.favicons.FavIconLoader;

import app.adapters.AppContext;

import blocks.SearchBlock;

import grid.GridConfigs;

import app.core.GlobalAppState;

import images.ImageRequest;

import app.icons.IconSource;
import app.icons.Origin;

import items.WebSite;

import java.util.ArrayList;
import java.util.List;

import app.layout.GridType;

import utils.Logger;

import net.HttpClient;

import searchui.KeyedList;

import sites.TopSitesListener;
import sites.TopSitesModel;

import app.theme.Theme;
import app.theme.ThemeListener;

import utils.Assertions;

public class TopSitesView extends SimpleGrid implements TopSitesListener, ThemeListener, SearchBlock {

    public static final int DEFAULT_POSITION = 0;

    /**
     * While this is false, onTopSitesChanged leaves the tiles as they are, and open rebuilds them
     * the next time the view is shown.
     */
    public boolean active = false;

    public final KeyedList<String, TopSiteHolder> tiles;
    /**
     * Read from the search grid config in the constructor and in reload, and used both as the URL
     * limit and as the column count.
     */
    public int maxCount;

    public final TopSitesModel topSites;
    public final FavIconLoader iconLoader;
    public final LayoutInflater inflater;
    public OnLongClickListener longClickListener;

    public TopSitesView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.tiles = new KeyedList<>();
        this.iconLoader = new FavIconLoader(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        topSites = GlobalAppState.INSTANCE.topSitesModel;
        topSites.ensureLoaded();

        maxCount = GridConfigs.get(GridType.Search).columnCount;
        setColumnCount(maxCount);
    }

    @Override
    public void reload() {
        // maxCount is read again first, so the refresh uses the current grid config for both the
        // URL limit and the column count.
        maxCount = GridConfigs.get(GridType.Search).columnCount;
        tiles.clear();
        refreshTiles();
    }

    @Override
    public void open() {
        active = true;
        refreshTiles();
        iconLoader.handler.sendEmptyMessage(3);
    }

    @Override
    public void close() {
        active = false;
    }

    @Override
    public void destroy() {
        // Pending messages are dropped from both the loader's handler and its worker thread
        // handler.
        iconLoader.handler.removeCallbacksAndMessages(null);
        iconLoader.worker.removeCallbacksAndMessages(null);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // This override does not call super, so the grid itself gets no long-click listener.
        // createTile gives the stored listener to each tile it makes, so tiles built before this
        // call keep whatever they had.
        longClickListener = listener;
    }

    @Override
    public void applyTheme(Theme theme) {
        iconLoader.applyTheme(theme);
    }

    @Override
    public void onTopSitesChanged(List<String> urls) {
        // The loader receives the URL list even when the view is inactive, while the tiles
        // themselves wait for open.
        if (active) refreshTiles();
        iconLoader.handler.sendMessage(iconLoader.handler.obtainMessage(2, urls));
    }

    public final void refreshTiles() {
        int maxCount = this.maxCount;
        topSites.ensureLoaded();
        List<String> urls;
        // The copy is made under the model's lock. With maxCount 4 and 6 sites it takes the first
        // 4, and with 2 sites it takes both.
        synchronized (topSites.lock) {
            int count = Math.min(maxCount, topSites.sites.size());
            urls = new ArrayList<>(topSites.sites.subList(0, count));
        }

        List<TopSiteHolder> actualTiles = new ArrayList<>();
        // When update returns false, the method returns before sending any icon message or
        // changing any view.
        if (!tiles.update(urls, actualTiles)) {
            return;
        }

        for (TopSiteHolder tile : actualTiles) {
            iconLoader.handler.sendMessage(iconLoader.handler.obtainMessage(4, tile.item));
        }

        // All views are removed before the column count is set and the tiles are added again,
        // because addView rejects more children than there are columns.
        removeAllViews();
        setColumnCount(this.maxCount);
        for (int i = 0; i < tiles.size(); i++) {
            String url = tiles.get(i);
            BubbleTextView tileView;
            // Null or empty entries get a fresh tile on each rebuild and are never stored in the
            // map. Real URLs reuse their holder, so a site that stays in the list keeps its view.
            boolean isPlaceholder = url == null || url.isEmpty();
            if (isPlaceholder) {
                String emptyTitle = HttpClient.titleFromUrl(url);
                tileView = createTile(new WebSite(url, emptyTitle, url), i);
            } else {
                TopSiteHolder holder = tiles.map.getOrDefault(url, null);
                if (holder == null) {
                    String title = HttpClient.titleFromUrl(url);
                    WebSite item = new WebSite(url, title, url);

                    BubbleTextView tile = createTile(item, i);
                    holder = new TopSiteHolder(item, tile);
                    tiles.map.put(url, holder);
                }
                tileView = holder.view;
            }

            addView(tileView);
        }
    }

    public final BubbleTextView createTile(WebSite item, int index) {
        // The tile is inflated without a parent; refreshTiles attaches it later through addView.
        BubbleTextView tile = (BubbleTextView) inflater.inflate(R.layout.yandex_search_item_top_site, null, false);
        ImageRequest request = new ImageRequest(true);
        GridType gridType = GridType.Search;
        tile.P = null;
        tile.Q = false;
        tile.applyGridConfig(GridConfigs.get(gridType), false)
                .bindImage(request);
        tile.q = null;
        tile.setText(item.title);
        tile.setContentDescription(item.title);
        Context context = tile.getContext();
        // The tile's tag is a shortcut built from an ACTION_VIEW intent for the site's URL, named
        // by its title and carrying no icon.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, item.title);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, (Parcelable) null);

        tile.setTag(AppContext.Companion.shortcuts.fromIntent(context, shortcutIntent));
        tile.setStatisticsOrigin(Origin.Search, IconSource.WEB);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        tile.setLayoutParams(params);
        // The click listener captures the index, which it reports as the tile's position.
        tile.setOnClickListener(new TopSiteClickListener(this, index, item));

        OnLongClickListener listener = this.longClickListener;
        if (listener != null) {
            tile.setOnLongClickListener(listener);
        }

        // The check ties the caller to the loader's owner thread. The request map below is used
        // without a lock, while the memory cache is read under cacheLock.
        Assertions.check(iconLoader.ownerThread);
        String key = item.key;
        Logger.debug("load - ", key, FavIconLoader.logger);
        // Only the first request for a key is registered here; a repeated key skips the whole
        // block.
        if (!iconLoader.requests.containsKey(key)) {
            // Show a letter icon until the favicon is loaded
            if (request.getDrawable() == null) {
                request.setPlaceholder(iconLoader.toDrawable(
                        iconLoader.drawLetter(key.substring(0, 1), iconLoader.letterColor, iconLoader.letterBackground)));
            }
            FavIconLoader.IconEntry task = new FavIconLoader.IconEntry(key, request);
            iconLoader.requests.put(key, task);
            Bitmap cached;
            synchronized (iconLoader.cacheLock) {
                cached = iconLoader.memoryCache.get(key);
            }
            // A cache hit completes the entry at once and sets the bitmap on the request. A miss
            // queues the entry for the loader to fetch.
            if (cached != null) {
                Bitmap bitmap = task.defaultBitmap = cached;
                task.loaded = true;
                request.setBitmap(bitmap);
            } else {
                iconLoader.enqueue(task);
            }
        }

        return tile;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are registered only while the view is attached, so a detached grid gets no
        // change callbacks.
        topSites.listeners.add(this, false, "TopSitesListener");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        topSites.listeners.remove(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Pairs a site with the tile built for it. It is stored in the keyed list's map by URL so that
     * rebuilds can reuse the view.
     */
    public static class TopSiteHolder {
        public final WebSite item;
        public final BubbleTextView view;

        public TopSiteHolder(WebSite item, BubbleTextView view) {
            this.item = item;
            this.view = view;
        }
    }
}
