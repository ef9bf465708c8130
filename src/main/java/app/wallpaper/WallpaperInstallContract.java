/*
 * Groups the screen-side interfaces the presenter calls; here there is only the adaptive-colour
 * overlay callback.
 */
package app.wallpaper;

import theme.AdaptiveColors;

/** What the wallpaper install presenter asks of its screen. */
public interface WallpaperInstallContract {

    /** Tints the screen with colours taken from the wallpaper. */
    interface AdaptiveOverlayListener {
        void applyAdaptiveOverlay(AdaptiveColors.Palette palette);
    }
}
