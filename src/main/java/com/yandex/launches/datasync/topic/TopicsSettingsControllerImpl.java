/*
 * Holds the shared state for topic settings: a worker executor, a main-thread handler, the
 * "topicSettings" preferences, a data provider, a lock and the current settings.
 * TopicsSettingsLoader writes into this state after a download. It cancels notifyRunnable on the
 * worker, publishes settings through the volatile field and posts to the listener on the main
 * thread. clearSettings erases the cached JSON and the download markers that the loader stores in
 * preferences.
 */
package com.yandex.launches.datasync.topic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.android.quickstep.z0_2;

import gn.DataProvider;
import gn.DataProviders;
import gn.ProviderConfig;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import utils.Logger;

import app.common.NamedHandlerExecutor;

import ym.ProviderDefaults;

/**
 * Topic settings controller
 */
public class TopicsSettingsControllerImpl implements TopicsSettingsController {

    public static final Logger LOG = new Logger("TopicsSettingsControllerImpl");

    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    public final Context context;
    public final NamedHandlerExecutor worker;
    public final Handler mainHandler;
    public final SharedPreferences prefs;
    public final DataProvider storage;
    public final Lock lock = new ReentrantLock();
    /**
     * Volatile so that a value published by the loader is visible to other threads; it stays null
     * until settings are loaded.
     */
    public volatile TopicsSettings settings = null;

    public TopicsSettingsCallback listener = null;

    public TopicsSettingsControllerImpl(@NonNull Context context) {
        // A no-argument Handler binds to the looper of the constructing thread, so the constructor
        // must run on a thread that has one.
        worker = new NamedHandlerExecutor(
            new Handler(),
            "TopicsSettingsControllerImpl"
        );
        mainHandler = new Handler(Looper.getMainLooper());

        this.context = context;
        prefs = context.getSharedPreferences("topicSettings", Context.MODE_PRIVATE);

        storage =
            DataProviders.create(
                context,
                "TopicSettingsProvider",
                ProviderDefaults.defaultSource,
                0,
                new ProviderConfig(context, "topicSettings", 1, 1));
    }

    public final Runnable notifyRunnable = new z0_2(this, 12);

    public final void clearSettings() {
        prefs.edit()
            .remove("topics_settings_json")
            .remove("download_version_code")
            .remove("download_time")
            .apply();
    }

}
