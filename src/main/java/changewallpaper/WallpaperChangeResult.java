/*
 * The two outcomes a change callback can report: success or error.
 */
package changewallpaper;

/** How a change request ended. */
public enum WallpaperChangeResult {
    SUCCESS,
    ERROR
}
