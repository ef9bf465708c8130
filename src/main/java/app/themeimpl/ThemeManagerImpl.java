/*
 * Extends the shared ThemeManager by keeping a reference to the recommendation component passed in
 * at construction.
 */
package app.themeimpl;

import android.content.Context;

import app.reckit.RecKitComponent;

import themes.ThemeManager;

/** The app's theme manager; recommended themes come from RecKit. */
public class ThemeManagerImpl extends ThemeManager {
    public final RecKitComponent recKit;

    public ThemeManagerImpl(Context context, RecKitComponent recKit) {
        this.recKit = recKit;
    }
}
