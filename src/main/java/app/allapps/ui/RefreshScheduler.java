/*
 * Decides whether the new-apps grid needs a refresh by comparing the stored hour and weekday with
 * the current ones. Each check also schedules a tick on the main handler for the next hour. When
 * the hour or day differs, the grid's update stream is observed, and the new slot is recorded and
 * written to shared preferences.
 */
package app.allapps.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import android.util.Log;
import androidx.room.b0_2;

import com.yandex.launches.allapps.NewAppsGrid;

import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;

import utils.Logger;

import observers.HandlerObserver;

public class RefreshScheduler {
    /**
     * Created on first use and reused, with its time reset on every check.
     */
    public final Lazy<Calendar> calendar = LazyKt.lazy(CalendarFactory.INSTANCE);
    public int dayOfWeek;
    public final NewAppsGrid grid;
    public int hourOfDay;
    public final HandlerObserver listener;
    public String lastKey;
    public int lastCount;
    public boolean loaded;
    public boolean alwaysShow;
    public final SharedPreferences prefs;
    public boolean tickScheduled;
    /**
     * While set, values reaching the listener are ignored by ObserverDispatcher.
     */
    public boolean pendingFlag;
    public final Handler handler;
    public final Runnable tickRunnable;

    public void scheduleHourlyTick() {
        // The flag keeps this method from posting a second tick.
        if (!tickScheduled) {
            // Next tick at the start of the following hour.
            Calendar instance = Calendar.getInstance();
            // The target is one second past an hour.
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 1);
            // Past 23 the lenient calendar rolls over to the next day.
            instance.set(Calendar.HOUR_OF_DAY, 1 + instance.get(Calendar.HOUR_OF_DAY));
            // postAtTime uses the uptime clock, so the wall-clock gap is added to the current
            // uptime; at 14:37:20 the target is 15:00:01 and the delay is 1,361,000 ms.
            long delay = instance.getTimeInMillis() - System.currentTimeMillis();
            this.handler.postAtTime(this.tickRunnable, SystemClock.uptimeMillis() + delay);
            this.tickScheduled = true;
        }
    }

    public RefreshScheduler(NewAppsGrid newAppsGrid, SharedPreferences sharedPreferences) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.handler = mainHandler;
        this.tickRunnable = new b0_2(this, 13);
        this.grid = newAppsGrid;
        this.prefs = sharedPreferences;
        // These defaults stand until real values replace them.
        this.dayOfWeek = Calendar.SUNDAY;
        // With these defaults, a first check made on a Sunday during hour 12 finds no update
        // needed.
        this.hourOfDay = 12;
        this.listener = new HandlerObserver(mainHandler, new ObserverDispatcher(this, 0));
    }

    public void persistState(String key) {
        this.grid.applyUpdate(key);
        // The key argument reaches only the grid; the stored string is lastKey, and apply writes
        // in the background.
        this.prefs.edit().putString("a", this.lastKey).putInt("c", this.lastCount).putBoolean("r", this.alwaysShow).apply();
    }

    public boolean checkForUpdate() {
        this.calendar.getValue().setTimeInMillis(System.currentTimeMillis());
        scheduleHourlyTick();
        // An update is required unless both match the stored values.
        boolean updateRequired = !(this.hourOfDay == this.calendar.getValue().get(Calendar.HOUR_OF_DAY) && this.dayOfWeek == this.calendar.getValue().get(Calendar.DAY_OF_WEEK));
        Logger.log(Log.DEBUG, NewAppsGrid.LOGGER.tag, "Update required by vanga: %s", Boolean.valueOf(updateRequired), null);
        if (updateRequired) {
            NewAppsGrid newAppsGrid = this.grid;
            HandlerObserver observer = this.listener;
            // The grid's changes are delivered to the listener, which is built over the main
            // handler with a kind 0 ObserverDispatcher.
            newAppsGrid.model.updates.observe(observer);
            // The update's hour and day replace the stored ones, and its state is stored.
            this.hourOfDay = this.calendar.getValue().get(Calendar.HOUR_OF_DAY);
            this.dayOfWeek = this.calendar.getValue().get(Calendar.DAY_OF_WEEK);
            // The key is the day followed by the hour, so Monday at 9 gives "2:9", since
            // Calendar.MONDAY is 2.
            this.lastKey = this.dayOfWeek + ":" + this.hourOfDay;
            persistState(this.lastKey);
        }
        return updateRequired;
    }
}
