/*
 * Handles a click on an item in the app rating pager. It logs and tracks the click with this
 * listener's page. When the clicked view is tagged with an installed app, it also registers a
 * launch of that app's component and logs an app event at the item's index. The click is then
 * always passed on to the pager's own item listener.
 */
package com.yandex.launches.search.views;

import android.graphics.Point;
import android.view.View;
import android.util.Log;

import com.yandex.launches.statistics.Statistics;

import app.core.GlobalAppState;

import utils.Logger;

public final class AppRatingClickListener implements View.OnClickListener {
    public final int page;
    public final AppRatingPager pager;

    public AppRatingClickListener(AppRatingPager pager, int page)
    {
        this.pager = pager;
        this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.log(Log.DEBUG, Statistics.logger.tag, "onAppsCLick - %s", page, null);
        Statistics.trackEvent(42, page, null);

        Object tag = view.getTag();

        if (tag instanceof com.android.launcher3.InstalledApp) {
            com.android.launcher3.InstalledApp appItem = (com.android.launcher3.InstalledApp) tag;
            GlobalAppState.INSTANCE.cardsSource.registerLaunch(appItem.component);
            // The item's position in the pager goes in the point's x, and y is fixed at 0.
            Statistics.logAppEvent(4003, appItem, new Point(pager.indexOfItem(view), 0));
        }

        pager.itemClickListener.onClick(view);
    }
}
