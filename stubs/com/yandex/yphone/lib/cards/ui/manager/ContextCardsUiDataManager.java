package com.yandex.yphone.lib.cards.ui.manager;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the system SDK's context-cards service (an outside service of the firmware). It
 * counts and logs start and stop; serviceAvailable says whether the service is there.
 */
public class ContextCardsUiDataManager {
    public static volatile boolean serviceAvailable = true;

    public boolean started;
    public int starts;
    public int stops;

    public ContextCardsUiDataManager(Context context) {
    }

    public static boolean isServiceAvailable() {
        return serviceAvailable;
    }

    public void start() {
        started = true;
        starts++;
        Log.i("ContextCards", "start");
    }

    public void stop() {
        started = false;
        stops++;
        Log.i("ContextCards", "stop");
    }
}
