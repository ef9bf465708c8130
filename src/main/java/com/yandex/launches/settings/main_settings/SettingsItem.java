/*
 * Row holder that keeps its view and the entry last bound to it; the promo row never gets an
 * entry.
 */
package com.yandex.launches.settings.main_settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the main settings list, bound to its entry. */
public class SettingsItem extends RecyclerView.ViewHolder {
    public final View view;
    public SettingsEntry entry;

    public SettingsItem(View view) {
        super(view);
        this.view = view;
    }
}
