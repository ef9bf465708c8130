/*
 * Decides when to refresh the weather from integer events passed to onEvent. Event 0 increments
 * the stored launcherResumeCount and asks for a refresh when the weather is older than the default
 * interval, or, on every third count, when it is older than half that interval. Events 2 and 3
 * always ask for a refresh, while events 1 and 4 clear updatePending. A refresh sets updatePending
 * and then either runs the manager's weather refresh task at once, when the tracked location is up
 * to date, or requests a location first.
 */
package weather;

import android.content.Context;

import android.util.Log;
import jn.LocationUtils;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import utils.Logger;
import utils.StringUtils;

import com.yandex.launches.common.weather.WeatherManager;

public class WeatherUpdateSolver {
    public final Logger logger = new Logger("WeatherUpdateSolver");

    public final WeatherManager weatherManager;
    public final Context context;
    public boolean updatePending;

    public WeatherUpdateSolver(Context context, WeatherManager weatherManager) {
        this.weatherManager = weatherManager;
        this.context = context;
    }

    public void onEvent(int event) {
        Logger.log(Log.DEBUG, logger.tag, "onEvent [%d]", event, null);
        boolean update = false;
        switch (event) {
            case 0:
                long resumeCount = 1;
                String sResumeCount = String.valueOf(FlagHelper.getLong(Preference.launcherResumeCount));
                if (!StringUtils.isEmpty(sResumeCount)) {
                    long oldResumeCount = Long.valueOf(sResumeCount);
                    // A stored 5 becomes 6; at Long.MAX_VALUE the count restarts at 1 instead of
                    // overflowing.
                    resumeCount = oldResumeCount != Long.MAX_VALUE ? oldResumeCount + 1 : 1;
                }
                FlagHelper.setValue(Preference.launcherResumeCount, resumeCount);
                Logger.log(Log.DEBUG, logger.tag, "handleLauncherResumeEvent: resumeCount=%d", resumeCount, null);

                long now = System.currentTimeMillis();
                long weatherUpdateTime = weatherManager.lastUpdateTime;
                // A last update time of 0 gives an age far above the interval, so weather that was
                // never loaded is refreshed on the first resume.
                if (now - weatherUpdateTime > WeatherManager.DEFAULT_UPDATE_INTERVAL) {
                    update = true;
                    Logger.log(Log.DEBUG, logger.tag, "handleLauncherResumeEvent: weather is too old", null, null);
                } else if (resumeCount % 3 == 0 && weatherUpdateTime < now - WeatherManager.DEFAULT_UPDATE_INTERVAL / 2) {
                    // every third resume refreshes weather that is older than half the interval
                    update = true;
                }
                break;
            case 2:
            case 3:
                update = true;
                break;
            case 1:
                updatePending = false;
                break;
            case 4:
                updatePending = false;
                break;
        }
        if (update) {
            updatePending = true;

            Logger.log(Log.DEBUG, logger.tag, "onEvent [%d]: update pending", event, null);
            // When the location is stale, only a location request is made here; the weather task
            // is not run directly in that case.
            if (LocationUtils.isUpToDate(weatherManager.locationTracker.getLocation())) {
                Logger.log(Log.DEBUG, logger.tag, "onEvent [%d]: location is up to date - skip location check and query weather", event, null);
                weatherManager.weatherRefreshTask.run();
            } else {
                Logger.log(Log.DEBUG, logger.tag, "onEvent [%d]: should query location before query weather", event, null);
                weatherManager.requestLocation(0L);
            }
        }
    }
}
