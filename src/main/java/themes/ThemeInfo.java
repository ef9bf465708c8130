/*
 * Immutable description of an installed theme: its title, whether it ships with the app, the id of
 * its icon pack if any, and its icon.
 */
package themes;

import android.graphics.drawable.Drawable;

/** An installed theme as the theme manager lists it. */
public class ThemeInfo {
    public final String title;
    public final boolean builtIn;
    public final String iconPackId;
    public final Drawable icon;

    public ThemeInfo(String title, boolean builtIn, String iconPackId, Drawable icon) {
        this.title = title;
        this.builtIn = builtIn;
        this.iconPackId = iconPackId;
        this.icon = icon;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public boolean hasIcons() {
        // A theme has icons exactly when it names an icon pack; a null id means none.
        return iconPackId != null;
    }

    public String getIconPackId() {
        return iconPackId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
