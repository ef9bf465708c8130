/*
 * Keeps one final reference to the install controller, set at construction and never replaced.
 */
package app.chatinfo;

/** The wallpaper settings screen: its install controller, whose wallpaper its parallax switch applies. */
public class WallpaperSettingsHost {
    public final WallpaperInstallController installController;

    public WallpaperSettingsHost(WallpaperInstallController installController) {
        this.installController = installController;
    }
}
