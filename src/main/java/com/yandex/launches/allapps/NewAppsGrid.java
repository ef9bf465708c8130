/*
 * Keeps two volatile fields for the new-apps grid: onListChanged raises listChanged when a changed
 * list is reported, and applyUpdate records its key and lowers the flag. The flag is therefore set
 * only between a reported change and the next applied update. Both calls log at debug level.
 */
package com.yandex.launches.allapps;

import android.util.Log;

import app.observe.Observable;

import utils.Logger;

/**
 * The grid of new apps in all apps. Its model publishes whether the list changed (a Boolean), and
 * applyUpdate takes the update stored under a key.
 */
public class NewAppsGrid {
    public static final Logger LOGGER = new Logger("NewAppsGrid");

    public final Model model = new Model();
    /** The key of the update applied last. */
    public volatile String appliedKey;
    /** Set when the model reported a changed list that no update has applied yet. */
    public volatile boolean listChanged;

    public void applyUpdate(String key) {
        appliedKey = key;
        // Cleared here, so a change reported before this update no longer counts as pending.
        listChanged = false;
        Logger.log(Log.DEBUG, LOGGER.tag, "applyUpdate %s", key, null);
    }

    public void onListChanged(boolean changed) {
        // A report of false leaves a pending change in place; only applyUpdate clears the flag.
        if (changed) {
            listChanged = true;
        }
        Logger.log(Log.DEBUG, LOGGER.tag, "onListChanged %b", changed, null);
    }

    /** The grid's data; updates publishes each change of the list. */
    public static class Model {
        public final Observable updates = new Observable();
    }
}
