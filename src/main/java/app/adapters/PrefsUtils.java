/*
 * Writes one boolean. apply() saves it in the background without waiting for the disk.
 */
package app.adapters;

import android.content.SharedPreferences;

public final class PrefsUtils {

    private PrefsUtils() {}

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
