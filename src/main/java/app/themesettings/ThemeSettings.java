/*
 * Opens the private shared-preferences file "theme_settings" at construction, separate from the
 * general "settings" file.
 */
package app.themesettings;

import android.content.Context;
import android.content.SharedPreferences;

/** The chosen theme's settings. */
public class ThemeSettings {
    public final SharedPreferences prefs;

    public ThemeSettings(Context context) {
        prefs = context.getSharedPreferences("theme_settings", Context.MODE_PRIVATE);
    }
}
