/*
 * Single shared entry to the metrics backend; onNetworkEnabled turns on the backend's network use
 * and then sends its buffered events.
 */
package com.yandex.launches.common.metrica;

import android.content.Context;

import app.reporting.MetricsBackend;

/** The app's handle on the metrics backend. */
public final class MetricaHolder {

    public static final MetricaHolder instance = new MetricaHolder();

    private MetricaHolder() {}

    /** The backend sends what it holds once the network is up. */
    public void onNetworkEnabled(Context context) {
        // Network use is enabled first, so the flush that follows can go out.
        MetricsBackend.setNetworkEnabled(true);
        MetricsBackend.sendEventsBuffer();
    }
}
