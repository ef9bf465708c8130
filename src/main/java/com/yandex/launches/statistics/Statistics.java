package com.yandex.launches.statistics;

import android.os.Handler;

import app.events.Event;
import app.events.StoryManager;

import utils.Logger;

/**
 * The app's statistics entry point. Events are posted to the worker thread of the shared
 * StoryManager, whose stories turn them into reports. Events sent before it exists are dropped.
 * The logger and the send call go by several names across the app; each is the same one.
 */
public class Statistics {

    public static final Logger logger = new Logger("Statistics");
    public static final Logger LOG = logger;
    public static final Logger LOGGER = logger;
    public static final Logger log = logger;

    public static volatile Statistics instance;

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

    /** Event 387 is the change-wallpaper widget's; these are its reports with several values. */
    public static void onChangeWallpaperStartRejected(boolean permissionGranted, boolean widgetActive, boolean requestPending, int stage) {
        sendEvent(387, 2, new Object[] {permissionGranted, widgetActive, requestPending, stage});
    }

    public static void onChangeWallpaperAnimation(boolean started, int stage) {
        sendEvent(387, started ? 4 : 5, stage);
    }

    public static void onUndoViewShown(boolean added) {
        sendEvent(387, 12, added);
    }

    public static void onRestoreChangeWallpaperState(boolean restored, int attachedWidgets, boolean attached, int stage, boolean hasWallpaper) {
        sendEvent(387, 13, new Object[] {restored, attachedWidgets, attached, stage, hasWallpaper});
    }
}
