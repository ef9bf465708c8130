/*
 * Handles two launcher callbacks. At the end of each statistics day onEndOfDay reports a snapshot
 * of the folder layout and Play services availability, reports the day's foreground-time ratio and
 * resets the timer, then, under the rating controller's lock, advances its day counters and shows
 * the prompt once its conditions are met. updateWeatherView attaches a weather details controller
 * to this launcher and brings its views, listeners and theme up to date.
 */
package app.adapters;

import android.util.Log;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.yandex.launches.rating.RatingHost;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.widget.weather.WeatherDetailsController;
import com.yandex.launches.widget.weather.WeatherFooterView;

import app.core.GlobalAppState;
import stats.ForegroundTimer;
import themes.ThemeHelper;
import utils.Callback;
import utils.Logger;
import utils.StringUtils;

public final class DailyStatsListener implements Statistics.EndOfDayListener, Callback {

    public final Launcher launcher;

    public DailyStatsListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onEndOfDay(long timestamp, long durationMillis) {
        Launcher launcher = this.launcher;
        // Page numbers need the workspace, so without one the folder snapshot is skipped while the
        // foreground and rating steps still run.
        if (launcher.workspace != null) {
            Statistics.GeneralData data = new Statistics.GeneralData(Launcher.folders.size());
            data.pageCount = launcher.workspace.getPageCount();
            int size = Launcher.folders.size();
            // appCounts gets one entry per counted folder, while the two shortcut arrays are
            // packed with their own indexes. Example: counted folders plain, flagged, plain fill
            // appCounts[0..2], shortcutCounts[0..1] from the first and third, and
            // flaggedShortcutCounts[0] from the second.
            int folderIndex = 0;
            int plainIndex = 0;
            int flaggedIndex = 0;
            for (int index = 0; index < size; index++) {
                FolderInfo folder = Launcher.folders.valueAt(index);
                if (folder.container == -100) {
                    long pageIndex = launcher.workspace.getPageIndexForScreenId(folder.screenId);
                    // A long has 64 bits, so only pages 0 to 63 get a bit; folders elsewhere are
                    // still counted.
                    if (pageIndex >= 0 && pageIndex < 64) {
                        data.folderPages |= 1L << ((int) pageIndex);
                    }
                    data.folderCount++;
                    boolean flagged = folder.flagged;
                    int appCount = 0;
                    int plainShortcutCount = 0;
                    int flaggedShortcutCount = 0;
                    for (ItemInfo item : folder.contents) {
                        if (item instanceof AppItem) {
                            appCount++;
                        } else if (item instanceof ShortcutItem) {
                            if (flagged) {
                                flaggedShortcutCount++;
                            } else {
                                plainShortcutCount++;
                            }
                        }
                    }
                    data.appCounts[folderIndex] = appCount;
                    if (flagged) {
                        data.flaggedShortcutCounts[flaggedIndex] = flaggedShortcutCount;
                        flaggedIndex++;
                    } else {
                        data.shortcutCounts[plainIndex] = plainShortcutCount;
                        plainIndex++;
                    }
                    folderIndex++;
                }
            }
            int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(launcher, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            // An update in progress or a required version update still counts as available; any
            // other result counts as unavailable.
            data.playServicesAvailable = availability == ConnectionResult.SUCCESS || availability == ConnectionResult.SERVICE_UPDATING || availability == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
            Logger.write(Log.DEBUG, Statistics.log.tag, "onGeneralData", null, null);
            Statistics.report(61, 0, data);
        }
        ForegroundTimer timer = GlobalAppState.INSTANCE.foregroundTimer;
        long foregroundTime = timer.getForegroundTime();
        // The division is in double, so a zero durationMillis gives Infinity, or NaN when
        // foreground time is zero too, not an exception. Example: 3,600,000 over 86,400,000 is
        // formatted below as 0.04167.
        Double foregroundRatio = (double) foregroundTime / durationMillis;
        Logger.write(Log.DEBUG, ForegroundTimer.log.tag, "Total foreground time %d, ratio %f", new Object[]{foregroundTime, foregroundRatio}, null);
        // The timer restarts from the given day boundary, so the next ratio covers only time after
        // it.
        timer.lastReset = timestamp;
        timer.setForegroundTime(0L);
        String ratio = StringUtils.format("%.5f", foregroundRatio);
        Logger.write(Log.DEBUG, Statistics.log.tag, "onEndOfDay", null, null);
        Statistics.report(60, 0, ratio);
        RatingHost rateController = launcher.rateController;
        synchronized (rateController.lock) {
            if (rateController.enabled) {
                rateController.trace("onEndOfDay");
                int daysToSkip = rateController.daysToSkip;
                // While days remain to skip, each end of day only counts one down; the mask is
                // still shifted and saved below.
                if (daysToSkip > 0) {
                    rateController.daysToSkip = daysToSkip - 1;
                } else {
                    RatingHost.UsageDays usageDays = rateController.usageDays;
                    int consequentDays = rateController.config.getInt("rate_consequent_usage_days", 3);
                    // the lowest consequentDays bits of the mask all have to be set
                    boolean usedConsequently = false;
                    // The bit count filters before the loop. With consequentDays 3, a mask of
                    // 0b00111 passes, while 0b11011 has four bits but bit 2 clear and fails.
                    if (Integer.bitCount(usageDays.mask) >= consequentDays) {
                        usedConsequently = true;
                        for (int day = 0; day < consequentDays; day++) {
                            if ((usageDays.mask & 1 << day) == 0) {
                                usedConsequently = false;
                                break;
                            }
                        }
                    }
                    if (usedConsequently) {
                        rateController.readyToShow = true;
                        rateController.state = 1;
                        rateController.timestamp = 0L;
                    }
                    if (!rateController.readyToShow) {
                        // Fallback on the total of used days in the window in any order; with both
                        // settings at their default of 3, 0b11010 fails the check above but passes
                        // here.
                        int daysFromInstall = rateController.config.getInt("rate_days_from_install", 3);
                        if (Integer.bitCount(rateController.usageDays.mask) >= daysFromInstall) {
                            rateController.readyToShow = true;
                            rateController.state = 1;
                            rateController.timestamp = 0L;
                        }
                    }
                }
                // shift the day mask, keeping only five days
                RatingHost.UsageDays days = rateController.usageDays;
                // Example: 0b10110 shifts to 0b101100 and clearing bit 5 leaves 0b01100, with bit
                // 0 clear after the shift.
                int mask = days.mask << 1;
                days.mask = mask;
                if ((mask & 0x20) > 0) {
                    days.mask = mask ^ 0x20;
                }
                rateController.save();
                if (rateController.readyToShow) {
                    rateController.show();
                }
            }
        }
    }

    @Override
    public void updateWeatherView(Object controller) {
        final Launcher launcher = this.launcher;
        final WeatherDetailsController weatherDetailsController = (WeatherDetailsController) controller;
        if (weatherDetailsController.launcher == null) {
            weatherDetailsController.launcher = launcher;
        }
        weatherDetailsController.permissionManager = launcher.getPermissionManager();
        if (weatherDetailsController.shown) {
            weatherDetailsController.updateViews(false);
        }
        weatherDetailsController.weatherProvider.addListener(weatherDetailsController, false);
        weatherDetailsController.scrollView.addScrollListener(weatherDetailsController.scrollListener);
        // Calling the listener once with the current offset syncs the scroll-dependent state
        // without waiting for a scroll.
        weatherDetailsController.scrollListener.onScrollChanged(weatherDetailsController.scrollView.getScrollY());
        ThemeHelper.applyTheme(null, weatherDetailsController.scrollView);
        WeatherFooterView weatherFooterView = weatherDetailsController.footerView;
        if (weatherFooterView != null) {
            weatherFooterView.refresh();
        }
        weatherDetailsController.onWeatherData();
    }
}
