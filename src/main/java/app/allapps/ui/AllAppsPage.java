/*
 * Base for the pages of the all-apps pager: subclasses supply scrolling, content and lifecycle
 * hooks, and this class keeps the page's title, its linked title view and its statistics id.
 * Selection changes are logged and reported under that id before any subclass hook runs. The
 * background shading factor is derived from the subclass's scroll value.
 */
package app.allapps.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.launcher3.Launcher;
import com.android.launcher3.InstalledApp;
import com.yandex.launches.allapps.AllAppsRoot;
import com.yandex.launches.allapps.HighlightablePageTitle;
import com.yandex.launches.statistics.Statistics;

import java.util.List;

import display.DisplayUtils;

import utils.Logger;

import pager.PageView;

import app.settings.SearchProvider;

public abstract class AllAppsPage extends PageView {
    public final Rect scratchRect = new Rect();
    /**
     * Sent with every selection event, and null until setStatisticsId is called.
     */
    public String statisticsId;
    public String title;
    public HighlightablePageTitle titleView;

    public AllAppsPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public abstract Rect getNoScrollRect();

    public abstract void onPageUnselectedInternal();

    public abstract int getScrollValue();

    public abstract boolean hasPendingUpdate();

    public abstract boolean isSearchActive();

    public abstract boolean isContentReady();

    public abstract boolean handleBackPressed();

    public abstract void onEnter();

    public abstract void onLeave();

    public abstract void refreshContent();

    public abstract void scrollToTop();

    public abstract void onOpenStart();

    public abstract void onCloseEnd();

    public abstract void clearState();

    public abstract void setBackgroundAlpha(float alpha);

    public abstract void setScrollFraction(float fraction);

    public abstract void attach(Launcher launcher, AllAppsRoot root);

    public abstract void onTrimMemory(int level);

    public abstract float getBackgroundAlpha();

    public abstract void setContentPadding(Rect rect, int offset);

    public AllAppsPage(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void setTitleView(HighlightablePageTitle newTitleView) {
        HighlightablePageTitle previous = this.titleView;
        if (previous != null) {
            // Release the old title's references to this page.
            previous.page = null;
            previous.pageChangeListener = null;
            previous.scrollListener = null;
            previous.highlightAnimator = null;
            previous.clickListener = null;
        }
        this.titleView = newTitleView;
        // The title must be set before a non-null view arrives, since getTitle() is upper-cased
        // here and a null title would throw a NullPointerException; upper-casing follows the
        // default locale.
        if (newTitleView != null) {
            newTitleView.setText(getTitle().toUpperCase());
        }
    }

    @Override
    public void onPageSelected() {
        String id = this.statisticsId;
        // Selection is logged and then reported as event 25 with the statistics id; unselection
        // below uses event 26 the same way.
        Logger.log(Log.DEBUG, Statistics.LOGGER.tag, "onPageSelected - %s", id, null);
        Statistics.reportEvent(25, 0, id);
    }

    public abstract void scrollToPosition(int position);

    public abstract void setColumnCount(int count);

    public abstract void setScrollRange(int start, int end);

    public abstract View getTopSpacer();

    public void destroy() {
        // Passing null detaches the old title view just as a swap does, and leaves titleView null.
        setTitleView((HighlightablePageTitle) null);
    }

    public abstract void onDataChanged();

    public abstract void applyAppLists(List<InstalledApp> first, List<InstalledApp> second, List<InstalledApp> third);

    @Override
    public void onPageUnselected() {
        String id = this.statisticsId;
        Logger.log(Log.DEBUG, Statistics.LOGGER.tag, "onPageUnselected - %s", id, null);
        Statistics.reportEvent(26, 0, id);
        // The subclass hook runs only after the unselect event is reported, so subclass work
        // cannot delay or skip the report.
        onPageUnselectedInternal();
    }

    public float getBackgroundShadingFactor() {
        // Maps scroll to a 0..1 factor that grows linearly up to the pixel threshold from dpToPx
        // for 200 and stays at 1 beyond it; with a 400 px threshold, a scroll of 100 gives 0.25
        // and a scroll of 500 gives 1.
        int scrollValue = getScrollValue();
        int threshold = DisplayUtils.dpToPx(getContext(), 200.0f);
        return scrollValue >= threshold ? 1.0f : ((float) scrollValue) / ((float) threshold);
    }

    public String getStatisticsId() {
        return this.statisticsId;
    }

    public String getTitle() {
        return this.title;
    }

    public HighlightablePageTitle getTitleView() {
        return this.titleView;
    }

    public abstract void bindItems(SearchProvider searchProvider);

    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int resId) {
        // The resource is resolved at once and the resulting text is stored, as with the String
        // overload.
        this.title = getContext().getResources().getString(resId);
    }
}
