package app.reporting;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the metrics SDK that receives the app's reports (an outside service). It records
 * each report, name and JSON, and logs it, so a run shows what would have been sent.
 */
public final class MetricsBackend {

    public static final String TAG = "MetricsBackend";

    /** Each report in arrival order: {name, json}. */
    public static final List<String[]> reports = new ArrayList<>();
    public static volatile boolean networkEnabled;

    private MetricsBackend() {}

    public static synchronized void reportEvent(String name, String json) {
        reports.add(new String[] {name, json});
        Log.i(TAG, "report " + name + " " + json);
    }

    public static synchronized void sendEventsBuffer() {
        Log.i(TAG, "send buffer of " + reports.size() + " reports");
    }

    public static void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
        Log.i(TAG, "network enabled " + enabled);
    }
}
