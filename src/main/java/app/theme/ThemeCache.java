/*
 * Offers a synchronized, string-keyed storage that sweep empties in one call, and builds a new
 * ThemeColors from the app context on every getColors call instead of caching it.
 */
package app.theme;

import java.util.HashMap;

import app.adapters.AppContext;
import theme.ThemeColors;

/** Theme resources kept while the app is shown; the storage is swept when it is not. */
public class ThemeCache {
    public final Storage storage = new Storage();

    /** The colours of the theme in force. */
    public ThemeColors getColors() {
        return new ThemeColors(AppContext.context);
    }

    public static class Storage {
        public final HashMap<String, Object> entries = new HashMap<>();

        public synchronized void sweep() {
            entries.clear();
        }
    }
}
