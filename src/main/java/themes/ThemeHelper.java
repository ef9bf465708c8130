/*
 * Keeps a process-wide registry of theme items keyed by "theme/name" or the plain name, and copies
 * them onto objects, views and bar styles. register writes under the class lock; apply copies
 * public instance fields reflectively from an item of exactly the target's class, while
 * applyBackground and applyColors look the key up as given, with no theme prefix. applyTheme walks
 * a view tree and hands the theme to each ThemeListener.
 */
package themes;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.theme.ThemeListener;

import java.util.HashMap;
import java.util.Map;

import app.theme.Theme;
import app.theme.ThemeDataManager;
import app.theme.ThemeState;

/** Theme items by name, as registered for a theme (null: the app's own). */
public final class ThemeHelper {
    public static final Map<String, Object> items = new HashMap<>();

    private ThemeHelper() {}

    public static synchronized void register(String theme, String itemName, Object item) {
        // Items for a theme go under "<theme>/<name>"; a later register with the same key replaces
        // the earlier item.
        items.put(theme == null ? itemName : theme + "/" + itemName, item);
    }

    /**
     * Fills the target's public fields from the item registered under the key, when it is of the
     * target's class; without one the target keeps its values.
     */
    public static void apply(Theme theme, String key, Object target) {
        // The key joins String.valueOf(theme) with the key, as register does for a theme name.
        Object item = items.get(theme == null ? key : theme + "/" + key);
        // Only an exact class match copies; an item of a subclass or superclass is ignored.
        if (item == null || item.getClass() != target.getClass()) {
            return;
        }
        for (java.lang.reflect.Field field : target.getClass().getFields()) {
            try {
                // Static and final fields are skipped, so constants and fixed references of the
                // target stay as they are; getFields covers inherited public fields too.
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    field.set(target, field.get(item));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The state of the theme: the one in force. */
    public static ThemeState getThemeInfo(Theme theme) {
        return ThemeDataManager.currentState;
    }

    /**
     * Gives the view the background registered under the key: a Drawable item as is, an Integer
     * item as a colour. Without a key or an item the view keeps its background.
     */
    public static void applyBackground(Theme theme, String key, View view) {
        Object item;
        synchronized (ThemeHelper.class) {
            // A null key reads nothing, leaving item null so neither branch below runs.
            item = key == null ? null : items.get(key);
        }
        if (item instanceof Drawable) {
            view.setBackground((Drawable) item);
        } else if (item instanceof Integer) {
            view.setBackgroundColor((Integer) item);
        }
    }

    /** Gives the bar style the colours registered under the key; without an item it keeps its own. */
    public static void applyColors(Theme theme, String key, screens.SystemBarStyle style) {
        Object item;
        synchronized (ThemeHelper.class) {
            item = key == null ? null : items.get(key);
        }
        // All five fields are copied over; an item of any other type leaves style untouched.
        if (item instanceof screens.SystemBarStyle) {
            screens.SystemBarStyle colors = (screens.SystemBarStyle) item;
            style.statusBarColor = colors.statusBarColor;
            style.navigationBarColor = colors.navigationBarColor;
            style.coloredBars = colors.coloredBars;
            style.smartAlpha = colors.smartAlpha;
            style.lightNavigationBar = colors.lightNavigationBar;
        }
    }

    /** The app's own theme, given where a caller has none. */
    public static final Theme DEFAULT_THEME = new Theme();

    public static Theme orDefault(Theme theme) {
        return theme != null ? theme : DEFAULT_THEME;
    }

    /** Applies the theme (null: the current one) to every view of the tree that takes a theme. */
    public static void applyTheme(Theme theme, View view) {
        // The view itself is themed before its children, depth first, in child index order.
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
