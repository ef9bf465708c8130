/*
 * Classifies themes from strings alone: a theme name's suffix gives light or dark, and the type
 * string is compared with the simplified type.
 */
package theming;

import app.theme.ThemeState;

/** What a theme's name and kind say about its look. */
public final class ThemeStyles {

    private ThemeStyles() {
    }

    /** A light themed look, such as "theme_simplified_light". */
    public static boolean isLight(String themeName) {
        // Null gives false; a name ending in neither suffix is neither light nor dark.
        return themeName != null && themeName.endsWith("_light");
    }

    /** A dark themed look, such as "theme_simplified_dark". */
    public static boolean isDark(String themeName) {
        return themeName != null && themeName.endsWith("_dark");
    }

    /** Themes of this kind raise the search bar over the background. */
    public static boolean isElevated(String themeType) {
        return ThemeState.Descriptor.TYPE_SIMPLIFIED.equals(themeType);
    }
}
