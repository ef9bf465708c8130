package com.yandex.launches.widget.weather;

import android.content.Context;

import app.alarm.AlarmHandler;
import app.theme.Theme;

import com.yandex.launches.common.weather.WeatherProvider;

/** Controls the home-screen weather widget. */
public class HomescreenWidgetController {
    private static final AnimationCache animationCache = new AnimationCache();
    public final AlarmHandler alarmHandler;
    public WeatherProvider weatherProvider;
    public Theme theme;

    public HomescreenWidgetController(Context context, AlarmHandler alarmHandler, WeatherProvider weatherProvider) {
        this.alarmHandler = alarmHandler;
        this.weatherProvider = weatherProvider;
    }

    public static AnimationCache getAnimationCache() {
        return animationCache;
    }

    public void applyTheme(Theme theme) {
        this.theme = theme;
    }

    public void setWeatherProvider(WeatherProvider weatherProvider) {
        this.weatherProvider = weatherProvider;
    }
}
