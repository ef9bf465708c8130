/*
 * Gives the app static entry points that wrap statistics events and post them, in order, to the
 * worker handler of the StoryManager held in instance; until one is set, events are logged and
 * dropped. Most helpers only fix the type, arg or data passed to sendEvent. An instance also runs
 * a day timer on the main thread: the first tick comes at the next local midnight and each later
 * one a day after. Every tick tells the end-of-day listeners the wall time and how long the day
 * lasted by the monotonic clock.
 */
package com.yandex.launches.statistics;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.List;

import com.android.launcher3.InstalledApp;

import app.events.Event;
import app.events.LaunchInfo;
import app.events.StoryManager;
import app.reporting.MetricsBackend;
import app.util.ObserverList;

import java.util.Calendar;

import utils.Logger;

/**
 * The app's statistics entry point. Events are posted to the worker thread of the shared
 * StoryManager, whose stories turn them into reports. Events sent before it exists are dropped.
 * The logger and the send call go by several names across the app; each is the same one. At each
 * local midnight it tells its end-of-day listeners, on the main thread.
 */
public class Statistics {

    public static final Logger logger = new Logger("Statistics");
    public static final Logger LOG = logger;
    public static final Logger LOGGER = logger;
    public static final Logger log = logger;

    /**
     * Each caller reads it once into a local, so the type check and the cast see the same object
     * even if another thread replaces it.
     */
    public static volatile Statistics instance;
    /**
     * 86,400,000 ms, the gap between end-of-day ticks after the first one.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static void sendEvent(int type, int arg, Object data) {
        Statistics statistics = instance;
        if (!(statistics instanceof StoryManager)) {
            // Warns with the dropped type; the data is lost, not queued for later.
            Logger.log(Log.WARN, logger.tag, "no statistics yet, event %d dropped", type, null);
            return;
        }
        Handler handler = ((StoryManager) statistics).workerHandler;
        // what is the type and obj the Event, so the worker handles events in the order they were
        // sent.
        handler.sendMessage(handler.obtainMessage(type, new Event(type, arg, data)));
    }

    /** Sends the reports made so far at once, after the events already posted are handled. */
    public static void flushEvents() {
        Statistics statistics = instance;
        // Posted to the same queue, so every event sent before this call is handled before the
        // buffer goes out.
        if (statistics instanceof StoryManager) {
            ((StoryManager) statistics).workerHandler.post(MetricsBackend::sendEventsBuffer);
        }
    }

    /**
     * The helpers from here on only forward to sendEvent; those without arg or data pass 0 and
     * null.
     */
    public static void send(int type, int arg, Object data) {
        sendEvent(type, arg, data);
    }

    public static void logEvent(int type) {
        sendEvent(type, 0, null);
    }

    public static void logEventValue(int type, int arg, Object value) {
        sendEvent(type, arg, value);
    }

    public static void logEvent(int type, int arg, Object data) {
        sendEvent(type, arg, data);
    }

    public static void reportEvent(int type, int arg, Object data) {
        sendEvent(type, arg, data);
    }

    public static void report(int type, int arg, Object data) {
        sendEvent(type, arg, data);
    }

    public static void trackEvent(int type, int arg, Object data) {
        sendEvent(type, arg, data);
    }

    /** Settings events: an entry of the list tapped (arg: its number), the panel closed, a page left. */
    public static final int EVENT_SETTINGS_CLICK = 170;
    public static final int EVENT_SETTINGS_CLOSED = 171;
    public static final int EVENT_SETTINGS_SCREEN_CLOSED = 172;

    public static void sendSettingsClick(int item) {
        sendEvent(EVENT_SETTINGS_CLICK, item, null);
    }

    public static void onSettingsClosed() {
        sendEvent(EVENT_SETTINGS_CLOSED, 0, null);
    }

    /** A settings page was left, and how ("back"). */
    public static void onSettingsScreenClosed(String how) {
        sendEvent(EVENT_SETTINGS_SCREEN_CLOSED, 0, how);
    }

    public static void sendEventWithValue(int type, int arg, Object value) {
        sendEvent(type, arg, value);
    }

    public static void trackEvent(int type) {
        sendEvent(type, 0, null);
    }

    /** Event 17: a query typed in the all-apps search; arg 1 when it came from a suggest. */
    public static void trackQuery(String query, boolean fromSuggest) {
        Logger.log(Log.DEBUG, logger.tag, "onAllAppsSearchQuery - %s", query, null);
        sendEvent(17, fromSuggest ? 1 : 0, query);
    }

    /** Event 34: how the search was closed, such as "swipe". */
    public static void logSearchClose(String how) {
        Logger.log(Log.DEBUG, logger.tag, "onSearchCloseMethod - %s", how, null);
        sendEvent(34, 0, how);
    }

    /**
     * Event 16 (an app touched): the app, in search (source 4003 the block shown without a query,
     * 4004 the suggests), at the given column (position.x) and row (position.y).
     */
    public static void logAppEvent(int source, InstalledApp app, Point position) {
        // Source 4003 labels the position "zero_suggest"; 4004 and any other source label it
        // "suggest".
        String part = source == 4003 ? "zero_suggest" : "suggest";
        // The source is sent again as the arg, beside the launch info.
        sendEvent(16, source, new LaunchInfo(app.component, "search", part, position.x, position.y));
    }

    /** Event of a search made from the suggests, with the picked suggest's position as arg. */
    public static final int EVENT_SEARCH_QUERY = 36;

    /** The position in the suggests of the item acted on next; -1 when it has none. */
    public static volatile int suggestPosition = -1;
    /** Set when the next app launch comes from a suggest. */
    public static volatile boolean fromSuggest;

    public static void setSuggestPosition(int position) {
        suggestPosition = position;
    }

    public static void setFromSuggest(boolean value) {
        fromSuggest = value;
    }

    /** A contact of the search's contacts row was tapped, at that column. */
    public static void onContactSuggestClick(int position) {
        // Only stores the column in suggestPosition; no event is sent here.
        setSuggestPosition(position);
    }

    public static void reportQuery(String sourcePackage, String kind, String query, List<String> shownSuggests, int position) {
        // The source package, kind, query and shown suggests travel together as one QueryReport.
        sendEvent(EVENT_SEARCH_QUERY, position, new StatisticsEvents.QueryReport(sourcePackage, kind, query, shownSuggests));
    }

    /** Event 387 is the change-wallpaper widget's; these are its reports with several values. */
    public static void onChangeWallpaperStartRejected(boolean permissionGranted, boolean widgetActive, boolean requestPending, int stage) {
        // Arg 2; the values go as one array in parameter order, with the booleans boxed.
        sendEvent(387, 2, new Object[] {permissionGranted, widgetActive, requestPending, stage});
    }

    public static void onChangeWallpaperAnimation(boolean started, int stage) {
        // Arg 4 when the animation started, 5 otherwise; the stage is the data.
        sendEvent(387, started ? 4 : 5, stage);
    }

    public static void onUndoViewShown(boolean added) {
        sendEvent(387, 12, added);
    }

    public static void onRestoreChangeWallpaperState(boolean restored, int attachedWidgets, boolean attached, int stage, boolean hasWallpaper) {
        // Arg 13, with five values in one array in parameter order.
        sendEvent(387, 13, new Object[] {restored, attachedWidgets, attached, stage, hasWallpaper});
    }

    /**
     * Filled by callers; endOfDay walks it on the main thread.
     */
    public final ObserverList<EndOfDayListener> endOfDayListeners = new ObserverList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Monotonic start of the current day, so the length reported ignores changes to the wall
     * clock.
     */
    private long dayStart = SystemClock.elapsedRealtime();

    /** The first day ends at the next local midnight, each later one a day after. */
    public Statistics() {
        Calendar midnight = Calendar.getInstance();
        // Tomorrow, then its time set to 00:00:00.000: at 22:30 the first tick is 1.5 hours, or
        // 5,400,000 ms, away.
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        mainHandler.postDelayed(this::endOfDay, midnight.getTimeInMillis() - System.currentTimeMillis());
    }

    private void endOfDay() {
        long now = SystemClock.elapsedRealtime();
        for (EndOfDayListener listener : endOfDayListeners) {
            // Each listener gets the wall time now and the elapsed time since dayStart; the first
            // day counts from construction.
            listener.onEndOfDay(System.currentTimeMillis(), now - dayStart);
        }
        // The next day is measured from this tick.
        dayStart = now;
        // Later ticks are a fixed DAY_MILLIS apart, not worked out again from the calendar.
        mainHandler.postDelayed(this::endOfDay, DAY_MILLIS);
    }

    /** Told at the end of a day: its end (wall clock), and the time since the last one (or since the start). */
    public interface EndOfDayListener {
        void onEndOfDay(long timestamp, long durationMillis);
    }

    /** The home screen's layout, reported at the end of a day (event 61): one slot per folder. */
    public static class GeneralData {
        public int pageCount;
        /** A bit per page that holds a folder. */
        public long folderPages;
        public int folderCount;
        /**
         * All three arrays share the constructor's length; slot i is folder i in each of them.
         */
        public final int[] appCounts;
        public final int[] shortcutCounts;
        public final int[] flaggedShortcutCounts;
        public boolean playServicesAvailable;

        public GeneralData(int folders) {
            appCounts = new int[folders];
            shortcutCounts = new int[folders];
            flaggedShortcutCounts = new int[folders];
        }
    }
}
