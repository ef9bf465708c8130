package themes;

import android.view.View;
import android.view.ViewGroup;

import app.theme.Theme;
import app.theme.ThemeListener;

import java.util.HashMap;
import java.util.Map;

/** Theme items by name, as registered for a theme (null: the app's own). */
public final class ThemeHelper {
    public static final Map<String, Object> items = new HashMap<>();

    private ThemeHelper() {}

    public static synchronized void register(String theme, String itemName, Object item) {
        items.put(theme == null ? itemName : theme + "/" + itemName, item);
    }

    /** Applies the theme (null: the current one) to every view of the tree that takes a theme. */
    public static void applyTheme(Theme theme, View view) {
        if (view instanceof ThemeListener) {
            ((ThemeListener) view).applyTheme(theme);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTheme(theme, group.getChildAt(i));
            }
        }
    }
}
