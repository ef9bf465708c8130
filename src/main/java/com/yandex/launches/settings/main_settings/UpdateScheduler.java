/*
 * Main-thread Handler that debounces runs by message code.
 */
package com.yandex.launches.settings.main_settings;

import android.os.Handler;
import android.os.Looper;

/** Runs updates by code on the main thread; a code scheduled again replaces its pending run. */
public class UpdateScheduler extends Handler {

    public UpdateScheduler() {
        super(Looper.getMainLooper());
    }

    public void schedule(int code, int delay) {
        // Drops a pending run of that code: schedule(5, 100) at 0 and 50 ms runs once, at 150.
        removeMessages(code);
        sendEmptyMessageDelayed(code, delay);
    }
}
