/*
 * Saves the wallpaper id and the parallax flag to the launcher's private preferences when run.
 */
package app.chatinfo;

import android.content.Context;

/**
 * Applies the chosen wallpaper with parallax on or off: it becomes the selected wallpaper, as the
 * launcher's wallpaper settings (and their backup) keep it.
 */
public final class ApplyWallpaperTask implements Runnable {
    /**
     * The prefix of both keys. The suffixes id and parallax_enabled are appended to it.
     */
    static final String KEY = "com.yandex.launches.wallpapers._selected_wallpaper_";

    public final WallpaperInstallController controller;
    public final String wallpaperId;
    public final boolean parallaxEnabled;

    public ApplyWallpaperTask(WallpaperInstallController controller, String wallpaperId, boolean parallaxEnabled) {
        this.controller = controller;
        this.wallpaperId = wallpaperId;
        this.parallaxEnabled = parallaxEnabled;
    }

    @Override
    public void run() {
        // Both values go in one edit, and apply() writes them to disk in the background.
        controller.context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE).edit()
                .putString(KEY + "id", wallpaperId)
                .putBoolean(KEY + "parallax_enabled", parallaxEnabled)
                .apply();
    }
}
