/*
 * Opens a top site when its tile is clicked. The click is logged and tracked with the tile's
 * position, the site's URL is opened through HttpClient with the grid's context, and the shared
 * top sites model is then told that the URL was opened.
 */
package com.yandex.launches.search.views;

import android.view.View;
import android.util.Log;

import com.yandex.launches.statistics.Statistics;

import app.core.GlobalAppState;

import items.WebSite;

import net.HttpClient;

import utils.Logger;

public final class TopSiteClickListener implements View.OnClickListener {
    public final int position;
    public final TopSitesView topSites;
    public final WebSite site;

    public TopSiteClickListener(TopSitesView topSites, int position, WebSite site)
    {
        this.topSites = topSites;
        this.position = position;
        this.site = site;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.log(Log.DEBUG, Statistics.logger.tag, "onTabloClick - %s", position, null);
        Statistics.trackEvent(41, position, null);

        HttpClient.openUrl(topSites.getContext(), site.url);
        GlobalAppState.INSTANCE.topSitesModel.onSiteOpened(site.url);
    }
}
