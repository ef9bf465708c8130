/*
 * Keeps the app-wide theme state in a static volatile field that starts as a default state, plus a
 * per-manager icon source, background scheduler and cache. getCache returns the cache typed as
 * Object, so callers cast it back to ThemeCache.
 */
package app.theme;

import android.content.Context;

import app.iconsource.IconSource;
import app.wallpaper.BackgroundScheduler;

/** Theme data: the state in force and the cache. */
public class ThemeDataManager {
    public static volatile ThemeState currentState = new ThemeState();

    public final IconSource iconSource;
    public final BackgroundScheduler backgroundScheduler;
    public final ThemeCache cache = new ThemeCache();

    public ThemeDataManager(Context context, IconSource iconSource, BackgroundScheduler backgroundScheduler) {
        this.iconSource = iconSource;
        this.backgroundScheduler = backgroundScheduler;
    }

    public Object getCache() {
        return cache;
    }
}
