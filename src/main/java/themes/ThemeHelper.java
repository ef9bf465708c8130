package themes;

import java.util.HashMap;
import java.util.Map;

/** Theme items by name, as registered for a theme (null: the app's own). */
public final class ThemeHelper {
    public static final Map<String, Object> items = new HashMap<>();

    private ThemeHelper() {}

    public static synchronized void register(String theme, String itemName, Object item) {
        items.put(theme == null ? itemName : theme + "/" + itemName, item);
    }
}
