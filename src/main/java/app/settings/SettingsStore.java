/*
 * Opens the private shared-preferences file named "settings" once, at construction, for callers to
 * read and edit.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings file. */
public class SettingsStore {
    public final SharedPreferences prefs;

    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
