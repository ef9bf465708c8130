package fragments;

import app.util.ObserverList;
import app.wallpaper.WallpaperStage;

/** Holds the selected wallpaper of the wallpaper screens and tells its observers of each selection. */
public final class WallpaperHost {

    public interface Listener {
        void onSelected(WallpaperStage wallpaper);
    }

    public final ObserverList<Listener> observers = new ObserverList<>();
    public WallpaperStage selection = WallpaperStage.EMPTY;

    public void register(Listener listener) {
        observers.add(listener, false, "WallpaperHost");
    }

    public void select(WallpaperStage wallpaper) {
        selection = wallpaper;
        for (Listener listener : observers) {
            listener.onSelected(wallpaper);
        }
    }
}
