package com.yandex.launches.common.weather;

import android.content.Context;

import app.session.SessionState;

/** Provides the weather for the session. */
public class WeatherProvider {
    public final Context context;
    public final SessionState sessionState;

    public WeatherProvider(Context context, SessionState sessionState) {
        this.context = context;
        this.sessionState = sessionState;
    }
}
