package com.yandex.launches.statistics;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.events.Event;
import app.events.StoryManager;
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

    public static volatile Statistics instance;
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static void sendEvent(int type, int arg, Object data) {
        Statistics statistics = instance;
        if (!(statistics instanceof StoryManager)) {
            Logger.log(5, logger.tag, "no statistics yet, event %d dropped", type, null);
            return;
        }
        Handler handler = ((StoryManager) statistics).workerHandler;
        handler.sendMessage(handler.obtainMessage(type, new Event(type, arg, data)));
    }

    public static void send(int type, int arg, Object data) {
        sendEvent(type, arg, data);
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

    public static void trackEvent(int type) {
        sendEvent(type, 0, null);
    }

    public final ObserverList<EndOfDayListener> endOfDayListeners = new ObserverList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long dayStart = SystemClock.elapsedRealtime();

    /** The first day ends at the next local midnight, each later one a day after. */
    public Statistics() {
        Calendar midnight = Calendar.getInstance();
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
            listener.onEndOfDay(System.currentTimeMillis(), now - dayStart);
        }
        dayStart = now;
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
