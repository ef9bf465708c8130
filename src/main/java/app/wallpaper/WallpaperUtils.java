/*
 * Reports whether the platform can set home and lock wallpapers separately, and holds a
 * process-wide switch for the wallpaper features.
 */
package app.wallpaper;

import android.os.Build;

/** Wallpaper support of this system. */
public final class WallpaperUtils {
    /** Set when the wallpaper features are turned on. */
    public static volatile boolean enabled;

    private WallpaperUtils() {}

    /** Separate home and lock wallpapers came with API 24. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
