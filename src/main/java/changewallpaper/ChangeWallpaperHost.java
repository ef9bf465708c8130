/*
 * Declares the callback through which a wallpaper change request reports its result, its metadata
 * and any error text.
 */
package changewallpaper;

import com.yandex.launches.wallpapers.WallpaperMetadata;

/** What the change-wallpaper widget asks for its changes; WallpaperController answers. */
public abstract class ChangeWallpaperHost {

    /** Hears the result of a change request, on the main thread. */
    public interface ChangeCallback {
        void onChangeResult(WallpaperChangeResult result, WallpaperMetadata metadata, String error);
    }
}
