/*
 * Wraps the installed theme's info. isDark decides darkness from the name of the state that
 * ThemeHelper returns for this theme, not from the data field.
 */
package app.theme;

import theming.ThemeStyles;
import themes.ThemeHelper;
import themes.ThemeInfo;

/** A theme the app applies. */
public class Theme {
    /** The installed theme this is. */
    public ThemeInfo data;

    public ThemeInfo getData() {
        return data;
    }

    /** A dark look, as the name of the theme state in force says (such as "theme_simplified_dark"). */
    public boolean isDark() {
        return ThemeStyles.isDark(ThemeHelper.getThemeInfo(this).descriptor.getName());
    }
}
