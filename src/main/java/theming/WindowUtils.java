/*
 * Sets the bars' icon styles through the decor view's system UI visibility flags, and the bar
 * colours through the window, each bar on its own.
 */
package theming;

import android.view.View;
import android.view.Window;

/** The colours of the window's system bars. */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * True gives light icons on a bar (for a dark bar behind them), false dark icons (for a light
     * one).
     */
    public static void setLightBars(Window window, boolean lightStatusIcons, boolean lightNavigationIcons) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Clearing the light-status flag gives light icons, setting it dark ones; the
        // read-modify-write keeps every other flag.
        flags = lightStatusIcons ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags = lightNavigationIcons ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Colours the status bar and the navigation bar; each only when its flag is set. */
    public static void setBarColors(Window window, int statusBarColor, int navigationBarColor, boolean status, boolean navigation) {
        // A false flag leaves that bar's present colour as it is.
        if (status) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigation) {
            window.setNavigationBarColor(navigationBarColor);
        }
    }
}
