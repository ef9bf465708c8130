/*
 * Reads the flag under KEY from the preferences it is given. When the key was never written, the
 * answer is false.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the launcher's older preferences were migrated on this install. */
public final class MigrationChecker {
    public static final String KEY = "migrated";

    private MigrationChecker() {}

    public static boolean isMigrated(SharedPreferences prefs, Context context) {
        return prefs.getBoolean(KEY, false);
    }
}
