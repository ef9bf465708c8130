package app.reporting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends named reports with a JSON body to the metrics backend.
 */
public final class Reporter {

    private Reporter() {}

    public static void report(String event, String json) {
        MetricsBackend.reportEvent(event, json);
    }

    public static void reportJson(String event, String json) {
        report(event, json);
    }

    public static void reportEvent(String event, String json) {
        report(event, json);
    }

    /** Reports and sends the backend's buffer at once. */
    public static void reportImmediately(String event, String json) {
        report(event, json);
        MetricsBackend.sendEventsBuffer();
    }

    /** {key: value}. */
    public static String toJson(String key, Object value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** {parentKey: {key: value}}, or {parentKey: value} without a key. */
    public static String toNestedJson(String parentKey, String key, Object value) {
        try {
            Object inner = key != null ? new JSONObject().put(key, value) : value;
            return new JSONObject().put(parentKey, inner).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
