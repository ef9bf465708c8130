/*
 * A WallpaperController that takes its context from GlobalAppState.INSTANCE at the moment it is
 * constructed.
 */
package app.wallpaper;

import app.core.GlobalAppState;
import wallpaper.WallpaperController;

/** The app state's wallpaper controller, made where the system supports wallpapers. */
public class AppWallpaperController extends WallpaperController {

    public AppWallpaperController() {
        super(GlobalAppState.INSTANCE.context);
    }
}
