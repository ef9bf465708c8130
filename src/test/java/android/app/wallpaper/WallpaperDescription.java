package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 type, which SDK 35 lacks; the
 * tests give it an empty one so that the shadow loads.
 */
public final class WallpaperDescription {
}
