/*
 * Holds the popup the promo option was shown in, and the main settings controller, for whatever
 * handles that option.
 */
package com.yandex.launches.settings.main_settings;

import android.widget.PopupWindow;

/** Handles the choice of a promo option in the settings popup. */
public class PromoOptionHandler {
    public final PopupWindow popup;
    public final MainSettingsController actions;

    public PromoOptionHandler(PopupWindow popup, MainSettingsController actions) {
        this.popup = popup;
        this.actions = actions;
    }
}
