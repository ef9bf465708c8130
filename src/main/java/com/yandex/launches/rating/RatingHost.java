/*
 * Holds the rating prompt's persisted state. The constructor loads every field from the private
 * rating preferences and save writes all of them back, so a field change survives a restart only
 * once save has run. show turns further prompts off before choosing between the launcher's dialog
 * and a notification. onApplicationResumed marks today in the usage mask under lock.
 */
package com.yandex.launches.rating;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.adapters.LauncherAction;
import app.rating.RatingTask;
import app.common.AppStateListener;

import com.android.launcher3.Launcher;

import experiments.ExperimentManager;

import utils.Logger;

/**
 * The rating prompt, which experiments tune (config). Each day the app comes to the foreground sets
 * bit 0 of the usage-day mask; the day-end statistics shift it and decide when the prompt is ready.
 * The state is kept in the "rating" preferences.
 */
public class RatingHost implements AppStateListener {
    public static final Logger LOG = new Logger("RatingController");

    public final Context context;
    public final ExperimentManager config;
    /**
     * Held while onApplicationResumed changes the mask and saves it.
     */
    public final Object lock = new Object();
    public final UsageDays usageDays = new UsageDays();
    private final SharedPreferences prefs;
    public boolean enabled;
    public int daysToSkip;
    public boolean readyToShow;
    public int state;
    public long timestamp;

    public RatingHost(Context context, ExperimentManager experiments) {
        this.context = context;
        this.config = experiments;
        prefs = context.getSharedPreferences("rating", Context.MODE_PRIVATE);
        // A fresh install starts enabled, with no days to skip, an empty mask and nothing ready to
        // show.
        enabled = prefs.getBoolean("enabled", true);
        daysToSkip = prefs.getInt("days_to_skip", 0);
        usageDays.mask = prefs.getInt("usage_days", 0);
        readyToShow = prefs.getBoolean("ready_to_show", false);
        state = prefs.getInt("state", 0);
        timestamp = prefs.getLong("timestamp", 0L);
    }

    public void trace(String message) {
        // The mask is printed in binary: mask 5 prints as 101, meaning used today and two days
        // ago.
        Logger.log(Log.DEBUG, LOG.tag, "%s: enabled=%b, skip=%d, days=%s, ready=%b", new Object[] {message, enabled, daysToSkip,
                Integer.toBinaryString(usageDays.mask), readyToShow}, null);
    }

    public void save() {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putBoolean("enabled", enabled).putInt("days_to_skip", daysToSkip).putInt("usage_days", usageDays.mask)
                .putBoolean("ready_to_show", readyToShow).putInt("state", state).putLong("timestamp", timestamp).apply();
    }

    /**
     * Schedules the rating dialog on the launcher, which shows it while it is on screen, or posts the
     * rate-app notification when no launcher is; it is asked once.
     */
    public void show() {
        trace("show");
        Launcher launcher = Launcher.instance;
        // Both flags are cleared and saved before either path runs, so the prompt is not offered
        // twice even if showing it fails.
        readyToShow = false;
        enabled = false;
        save();
        if (launcher == null) {
            // With no launcher on screen the prompt goes out as the rate-app notification.
            new RatingTask(this).execute();
            return;
        }
        // Two LauncherAction objects are created: the one with 0 is stored as the launcher's
        // scheduled action, and the one with 1 is posted to the main looper.
        launcher.scheduledAction = new LauncherAction(launcher, 0);
        new Handler(Looper.getMainLooper()).post(new LauncherAction(launcher, 1));
    }

    /** The rating page of the settings is shown: the user can rate there, so no prompt is pending. */
    public void onSettingsOpened() {
        trace("settings opened");
        readyToShow = false;
        save();
    }

    /** Today is a usage day. */
    @Override
    public void onApplicationResumed() {
        synchronized (lock) {
            // OR sets only bit 0, so repeated resumes on the same day leave the mask as it was;
            // only the save repeats.
            usageDays.mask |= 1;
            save();
        }
    }

    @Override
    public void onApplicationPaused() {
    }

    /** The days the app was used, today in bit 0. */
    public static class UsageDays {
        public int mask;
    }
}
