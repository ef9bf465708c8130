/*
 * Inflates a top sites grid and an app rating pager into the search zero-suggest block and drives
 * both through the zero-suggest lifecycle. setProgress fades and stretches the two views at
 * different points of the same progress. Removing a site shortcut sends its URL to the top sites
 * model and records a statistics event.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;

import com.android.launcher3.SiteShortcut;
import com.yandex.launches.R;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.views.AppRatingPager;
import com.yandex.launches.search.views.TopSitesView;
import com.yandex.launches.statistics.Statistics;

import utils.Logger;

import model.BoundItem;
import suggestviews.ZeroSuggestController;
import model.DispatchRunnable;

import sites.TopSitesModel;

import web.UrlUtils;

public class TopSitesZeroSuggestController implements ZeroSuggestController {

    public final TopSitesView topSitesView;
    public final AppRatingPager appRatingPager;

    public TopSitesZeroSuggestController(SearchRootView root) {
        ViewGroup zeroSuggestBlock = root.getZeroSuggestBlock();
        LayoutInflater.from(zeroSuggestBlock.getContext()).inflate(R.layout.yandex_search_no_input, zeroSuggestBlock, true);
        topSitesView = zeroSuggestBlock.findViewById(R.id.top_sites);
        appRatingPager = zeroSuggestBlock.findViewById(R.id.app_rating);

        topSitesView.setOnLongClickListener(root);
        appRatingPager.setOnLongClickListener(root);
    }

    @Override
    public void open() {
        topSitesView.open();
        appRatingPager.open();
    }

    @Override
    public void reset() {
        // Message 0 is sent on every reset, but the tiles are cleared and refreshed only when some
        // exist.
        topSitesView.iconLoader.handler.sendEmptyMessage(0);
        if (!topSitesView.tiles.isEmpty()) {
            topSitesView.tiles.clear();
            topSitesView.refreshTiles();
        }
    }

    @Override
    public int indexOfZeroSuggestView(View zeroSuggestView) {
        return appRatingPager.indexOfItem(zeroSuggestView);
    }

    @Override
    public void close() {
        // Top sites are only marked inactive, while the pager is closed.
        topSitesView.active = false;
        appRatingPager.close();
    }

    public final void fadeView(float progress, float bias, View target) {
        // A larger bias starts the fade earlier. Bias 0.18 starts at progress 0.42 and reaches
        // full alpha at 0.82, and bias 0.09 starts at 0.51 and reaches 1 at 0.91. At progress 0.62
        // these give 0.5 and 0.275.
        float alpha = Math.max(0, Math.min(1, (progress - (0.6f - bias)) / 0.4f));
        target.setAlpha(alpha);
        float scale = 0.9f + progress * (1f - 0.9f);
        target.setScaleX(scale);
    }

    @Override
    public void destroy() {
        topSitesView.destroy();
        appRatingPager.destroy();
    }

    @Override
    public void onItemRemoved(BoundItem item) {
        if (item instanceof SiteShortcut) {
            SiteShortcut site = (SiteShortcut) item;
            String dataString = site.intent.getDataString();
            TopSitesModel model = topSitesView.topSites;
            // Pending model work is cancelled first. The dispatch is posted only for a URL that
            // normalizes to non-empty, but the log line and statistics event are written for every
            // removed site shortcut.
            model.cancelPending();
            String url = UrlUtils.normalizeUrl(dataString);
            if (!url.isEmpty()) {
                model.executor.postDelayed(new DispatchRunnable(model, url, 5), 0L);
            }
            Logger.log(Log.DEBUG, Statistics.LOG.tag, "onSearchRemovedSiteFromTop", null, null);
            Statistics.logEvent(45, 0, null);
        }
    }

    @Override
    public void setProgress(float progress) {
        // Top sites fade in ahead of the pager.
        fadeView(progress, 0.18f, topSitesView);
        fadeView(progress, 0.09f, appRatingPager);
    }

    @Override
    public void applyGridConfig() {
        topSitesView.reload();
        appRatingPager.applyGridConfig();
    }
}
