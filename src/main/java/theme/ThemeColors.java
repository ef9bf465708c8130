/*
 * Looks up colour resources by name at run time through the package's resources, so each call does
 * a name search.
 */
package theme;

import android.content.Context;

/** The theme's colours by name: the app's colour resources of those names. */
public final class ThemeColors {
    private final Context context;

    public ThemeColors(Context context) {
        this.context = context;
    }

    /** The colour of that name; transparent when the theme has none. */
    public int getColor(String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        // getIdentifier gives 0 for an unknown name, which maps to colour 0 rather than an
        // exception.
        return id == 0 ? 0 : context.getColor(id);
    }
}
