/*
 * Supplies the theme preference's default by reading the stored light theme id through FlagHelper,
 * whatever the context.
 */
package themes;

import android.content.Context;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.prefs.ValueProvider;

/** The active theme defaults to the configured light theme. */
public class DefaultThemeProvider implements ValueProvider<String> {
    @Override
    public String get(Context context) {
        return FlagHelper.getString(Preference.themeLightId);
    }
}
