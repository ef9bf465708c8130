/*
 * Builds a paged strip of the most launched apps from the app registry. open reads every app with
 * a launch count above zero, sorts them by count and lays them out columnCount per page on the
 * pager's SimpleGrid pages, up to getMaxPageCount pages. getPageCount and indexOfItem both depend
 * on that apps list and that column count, so they only match what is shown after open has run.
 * Tiles take the long-click listener held when open runs, so setOnLongClickListener must come
 * before open to reach them.
 */
package com.yandex.launches.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.InstalledApp;

import java.util.ArrayList;
import java.util.List;

import app.core.GlobalAppState;
import apps.AppsRegistry;
import app.layout.GridType;
import grid.GridConfigs;
import launch.AppNavigator;

/**
 * The apps launched most often, a row of the Search grid's column count on each page. A tile's
 * tag is its app; a tap is counted and then handed to itemClickListener, which starts the app.
 */
public class AppRatingPager extends PagedViewPager<SimpleGrid> {
    public View.OnClickListener itemClickListener;
    public View.OnLongClickListener longClickListener;
    public int columnCount;
    public final List<InstalledApp> apps = new ArrayList<>();

    public AppRatingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemClickListener = AppNavigator.get(context);
        columnCount = GridConfigs.get(GridType.Search).columnCount;
    }

    @Override
    public SimpleGrid createPage() {
        SimpleGrid page = new SimpleGrid(getContext());
        page.setColumnCount(columnCount);
        return page;
    }

    @Override
    public int getPageCount() {
        // Ceiling division, capped at the maximum: 7 apps with 4 columns give (7 + 3) / 4 = 2
        // pages, and no apps give 0; columnCount must be above zero.
        return Math.min(getMaxPageCount(), (apps.size() + columnCount - 1) / columnCount);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // The view's own long-click listener is not set; the listener is only kept and attached to
        // tiles by open, so tiles already built keep the one they had until open runs again.
        longClickListener = listener;
    }

    /** Ranks the apps by their launches, most first, and fills the pages from the first. */
    public void open() {
        final AppsRegistry registry = GlobalAppState.INSTANCE.appsRegistry;
        apps.clear();
        for (InstalledApp app : registry.getApps()) {
            // Apps never launched are left out of the strip.
            if (registry.getLaunchCount(app.component) > 0) {
                apps.add(app);
            }
        }
        // Comparing the second app's count to the first's puts the largest count first;
        // ArrayList.sort is stable, so ties keep the registry's order.
        apps.sort((first, second) -> Integer.compare(registry.getLaunchCount(second.component), registry.getLaunchCount(first.component)));
        // Every page up to the maximum is cleared, including pages past getPageCount, so no tiles
        // stay behind from a longer list.
        for (int page = 0; page < getMaxPageCount(); page++) {
            SimpleGrid grid = getPage(page);
            grid.removeAllViews();
            grid.setColumnCount(columnCount);
            // Page p holds apps p * columnCount up to (p + 1) * columnCount, clipped to the list:
            // with 4 columns and 6 apps, page 1 gets apps 4 and 5 and page 2 stays empty.
            for (int i = page * columnCount; i < Math.min(apps.size(), (page + 1) * columnCount); i++) {
                TextView tile = new TextView(getContext());
                tile.setText(apps.get(i).getTitle());
                tile.setGravity(Gravity.CENTER);
                tile.setTag(apps.get(i));
                tile.setOnClickListener(new AppRatingClickListener(this, page));
                tile.setOnLongClickListener(longClickListener);
                grid.addView(tile);
            }
        }
        // The page count may have changed, so the adapter is told before the pager returns to the
        // first page.
        getAdapter().notifyDataSetChanged();
        scrollToStart();
    }

    public void close() {
    }

    public void destroy() {
        apps.clear();
        for (SimpleGrid page : pageViews) {
            page.removeAllViews();
        }
    }

    /** The tile's place among all the pages' tiles, or -1. */
    public int indexOfItem(View view) {
        for (int page = 0; page < pageViews.size(); page++) {
            int index = getPage(page).indexOfChild(view);
            if (index >= 0) {
                // The inverse of open's layout: child 2 on page 1 with 4 columns is apps index 6.
                return page * columnCount + index;
            }
        }
        return -1;
    }

    /** Takes the Search grid's column count, and fills the pages again. */
    public void applyGridConfig() {
        columnCount = GridConfigs.get(GridType.Search).columnCount;
        // open resets each page's column count before refilling it, so pages built with the old
        // count change too.
        open();
    }
}
