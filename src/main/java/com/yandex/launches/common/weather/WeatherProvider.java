/*
 * Holds the session's weather and turns it into the values screens show. The constructor builds a
 * WeatherManager whose callback walks the listener list, so every added Listener hears each new
 * load. It then hands that same manager to a WeatherUpdateSolver, which decides when to load.
 * getForecast reads the manager's current data on each call and converts it; it caches nothing.
 */
package com.yandex.launches.common.weather;

import android.content.Context;

import app.session.SessionState;
import app.util.ObserverList;

import weather.WeatherType;
import weather.WeatherUpdateSolver;

/**
 * Provides the weather for the session: what the screens show of it, and who hears of new
 * weather. Its manager loads it, when the update solver decides from the launcher's events.
 */
public class WeatherProvider {
    public final Context context;
    public final SessionState sessionState;
    public final ObserverList<Listener> listeners = new ObserverList<>();
    public final WeatherManager weatherManager;
    public final WeatherUpdateSolver updateSolver;

    public WeatherProvider(Context context, SessionState sessionState) {
        this.context = context;
        this.sessionState = sessionState;
        // The callback iterates the live listener list, so listeners added after construction
        // still hear every later load.
        weatherManager = new WeatherManager(context, () -> {
            for (Listener listener : listeners) {
                listener.onWeatherData();
            }
        });
        // The solver gets the same manager, so loads it starts reach the listeners through the
        // callback above.
        updateSolver = new WeatherUpdateSolver(context, weatherManager);
    }

    public void addListener(Listener listener, boolean firstPosition) {
        // firstPosition is passed straight to ObserverList, together with the fixed tag
        // "WeatherProvider".
        listeners.add(listener, firstPosition, "WeatherProvider");
    }

    /** The weather as shown: Unknown at 0 before any has loaded. */
    public Forecast getForecast(Context context, boolean fahrenheit) {
        Forecast forecast = new Forecast();
        // The field is read once into a local, so the null check and the reads below use the same
        // data even if the manager replaces it meanwhile.
        WeatherData data = weatherManager.data;
        forecast.type = data != null ? data.condition : WeatherType.Unknown;
        if (data != null) {
            // Fahrenheit is computed as round(t * 9 / 5 + 32) in float, so 21 gives 69.8 and then
            // 70, and -40 stays -40. In Celsius the value is used unchanged.
            forecast.temperature = fahrenheit ? Math.round(data.temperature * 9 / 5f + 32) : data.temperature;
            forecast.isNight = data.night;
        }
        return forecast;
    }

    /** Whether the temperature, as shown in the unit, has a minus sign. */
    public static boolean isNegative(int temperature, boolean fahrenheit) {
        return temperature < 0;
    }

    /** Hears of new weather, on the main thread. */
    public interface Listener {
        void onWeatherData();
    }

    /** The weather in the unit shown. */
    public static class Forecast {
        public WeatherType type;
        public int temperature;
        public boolean isNight;
    }
}
