/*
 * select stores the wallpaper first and then calls every registered listener with it, so a
 * listener that reads selection sees the new value.
 */
package fragments;

import app.util.ObserverList;
import app.wallpaper.Wallpaper;

/** Holds the selected wallpaper of the wallpaper screens and tells its observers of each selection. */
public final class WallpaperHost {

    public interface Listener {
        void onSelected(Wallpaper wallpaper);
    }

    public final ObserverList<Listener> observers = new ObserverList<>();
    /**
     * Starts at Wallpaper.EMPTY until the first select.
     */
    public Wallpaper selection = Wallpaper.EMPTY;

    public void register(Listener listener) {
        observers.add(listener, false, "WallpaperHost");
    }

    public void select(Wallpaper wallpaper) {
        selection = wallpaper;
        for (Listener listener : observers) {
            listener.onSelected(wallpaper);
        }
    }
}
