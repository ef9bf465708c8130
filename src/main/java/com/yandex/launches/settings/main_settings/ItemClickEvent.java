/*
 * Carries a tapped row to the settings listener: the row's holder, the view that got the tap, and
 * the entry bound to it.
 */
package com.yandex.launches.settings.main_settings;

import android.view.View;

/** A tap on a row of the main settings list. */
public class ItemClickEvent {
    public final SettingsItem item;
    public final View view;
    public final SettingsEntry entry;

    public ItemClickEvent(SettingsItem item, View view, SettingsEntry entry) {
        this.item = item;
        this.view = view;
        this.entry = entry;
    }
}
