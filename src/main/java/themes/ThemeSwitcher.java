/*
 * Singleton that replaces ThemeDataManager's static current state with a new simplified-type state
 * for a theme name, then, on a separate call, pushes the theme through an activity's view tree;
 * setTheme must come first for apply to show the new theme.
 */
package themes;

import android.app.Activity;

import app.theme.ThemeDataManager;
import app.theme.ThemeState;

/** Switches the theme in force by name, such as "theme_simplified_dark". */
public final class ThemeSwitcher {

    private static final ThemeSwitcher instance = new ThemeSwitcher();

    public static ThemeSwitcher getInstance() {
        return instance;
    }

    /** Makes the named simplified theme the one in force. */
    public void setTheme(String name) {
        final ThemeState state = new ThemeState();
        state.descriptor = new ThemeState.Descriptor(name, ThemeState.Descriptor.TYPE_SIMPLIFIED);
        ThemeDataManager.currentState = state;
    }

    /** Applies the theme in force to the activity's views. */
    public void apply(Activity activity) {
        // A null theme is passed, which ThemeHelper takes as the theme in force.
        ThemeHelper.applyTheme(null, activity.getWindow().getDecorView());
    }
}
