/*
 * Static helpers for metrics: every report variant ends in MetricsBackend.reportEvent, and
 * reportImmediately also flushes the backend's buffer. The class also supplies an install id and
 * the device id, and builds small JSON bodies with org.json.
 */
package app.reporting;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends named reports with a JSON body to the metrics backend.
 */
public final class Reporter {

    private Reporter() {}

    /** This install's id, made once. */
    public static String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("datasync", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            // The dashes are removed, so the id is 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            // apply() updates memory first, so later calls in this process get the same id even
            // before the disk write.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The device's id, or "" when it has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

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
            // JSONException is wrapped in an unchecked IllegalArgumentException so callers need no
            // try block; put throws it for a null key or a non-finite number.
            throw new IllegalArgumentException(e);
        }
    }

    /** {parentKey: {key: value}}, or {parentKey: value} without a key. */
    public static String toNestedJson(String parentKey, String key, Object value) {
        try {
            // For example, ("a", "b", 1) gives {"a":{"b":1}}, and ("a", null, 1) gives {"a":1}.
            Object inner = key != null ? new JSONObject().put(key, value) : value;
            return new JSONObject().put(parentKey, inner).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
