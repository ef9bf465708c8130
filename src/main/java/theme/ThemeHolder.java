/*
 * Each getInstance call builds a fresh holder around the data manager's cache at that moment, so
 * holders are not shared and callers must handle null.
 */
package theme;

import app.core.GlobalAppState;
import app.theme.ThemeCache;

/** The theme in force: the app state's theme cache. There is none before the app state exists. */
public final class ThemeHolder {
    private final ThemeCache cache;

    private ThemeHolder(ThemeCache cache) {
        this.cache = cache;
    }

    public static ThemeHolder getInstance() {
        GlobalAppState state = GlobalAppState.INSTANCE;
        return state == null ? null : new ThemeHolder(state.dataManager.cache);
    }

    public ThemeCache getThemeCache() {
        return cache;
    }
}
