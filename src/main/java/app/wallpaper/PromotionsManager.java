/*
 * Keeps the theme data manager it is given; the context argument is not stored.
 */
package app.wallpaper;

import android.content.Context;

import app.theme.ThemeDataManager;

/** Wallpaper and theme promotions. */
public class PromotionsManager {
    public final ThemeDataManager dataManager;

    public PromotionsManager(Context context, ThemeDataManager dataManager) {
        this.dataManager = dataManager;
    }
}
