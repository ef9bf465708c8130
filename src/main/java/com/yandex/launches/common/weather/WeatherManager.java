/*
 * Keeps the weather for the device's location fresh. weatherRefreshTask takes the newest known
 * location, or asks for a fix and runs again once one arrives. It then starts a WeatherDataLoader
 * against the weather url, and the result comes back through onWeatherLoaded. That method keeps a
 * non-null result on the main thread, runs onUpdate, and schedules the task again after the
 * loader's update interval, so each load plans the next.
 */
package com.yandex.launches.common.weather;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.settings.ApiUrls;

import gn.DataProvider;
import gn.ResponseInfo;

import utils.Logger;

import weather.WeatherDataLoader;

import xb.LbsInfo;

/**
 * Loads the weather of the device's location from the weather server (<launcher.api.url>weather,
 * the location posted) and loads it again when the loader's update interval has passed.
 */
public class WeatherManager {
    public static final Logger LOG = new Logger("WeatherManager");
    /**
     * One hour in milliseconds, which makes the error interval three hours.
     */
    public static final long DEFAULT_UPDATE_INTERVAL = 60 * 60 * 1000L;
    /** After the server found no weather for the place. */
    public static final long ERROR_UPDATE_INTERVAL = 3 * DEFAULT_UPDATE_INTERVAL;

    public final LocationTracker locationTracker;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Told on the main thread after each load. */
    public final Runnable onUpdate;
    /** The last weather loaded, or null. */
    public volatile WeatherData data;
    public volatile long lastUpdateTime;
    public WeatherDataLoader loader;

    /** Loads the weather of the newest location, or asks for a location first. */
    public final Runnable weatherRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Any pending scheduled run is removed, so a direct run and a scheduled run do not
            // both start a load.
            mainHandler.removeCallbacks(this);
            Location location = locationTracker.getLocation();
            if (location == null) {
                // With no known fix, a location request goes out at once, and its first fix runs
                // this task again.
                requestLocation(0L);
                return;
            }
            loader = new WeatherDataLoader(WeatherManager.this, new LbsInfo(location));
            new DataProvider("WeatherProvider", ApiUrls.DEFAULT_URL + "weather").load(loader);
        }
    };

    public WeatherManager(Context context, Runnable onUpdate) {
        locationTracker = new LocationTracker(context);
        this.onUpdate = onUpdate;
    }

    /** After the delay, asks for a fix and then loads the weather there. */
    public void requestLocation(long delay) {
        mainHandler.postDelayed(() -> locationTracker.requestLocation(location -> weatherRefreshTask.run()), delay);
    }

    /** The loader's outcome (data null on an error): kept, told, and the next load scheduled. */
    public void onWeatherLoaded(WeatherData weatherData, ResponseInfo status) {
        // The loader field is read now, on the calling thread, not when the posted block runs.
        final WeatherDataLoader current = loader;
        mainHandler.post(() -> {
            if (weatherData != null) {
                data = weatherData;
                // The time is updated only on success, so a failed load keeps the previous data
                // and its time.
                lastUpdateTime = System.currentTimeMillis();
            }
            Logger.log(Log.DEBUG, LOG.tag, "weather loaded: %s, code %d", new Object[] {weatherData != null, status != null ? status.code : 0}, null);
            // onUpdate runs after failures too, so the owner is told after every load attempt.
            onUpdate.run();
            mainHandler.postDelayed(weatherRefreshTask, current.getUpdateInterval());
        });
    }
}
