/*
 * Passes the all-apps button settings view up to SettingsPage and keeps its show, hide and theme
 * handling as they are.
 */
package com.yandex.launches.settings;

import android.content.Context;

import com.yandex.launches.allapps.button.AllAppsButtonSettingsView;

/** The all-apps button page over its view. */
public class AllAppsButtonSettings extends SettingsPage {

    public AllAppsButtonSettings(Context context, AllAppsButtonSettingsView view) {
        super(view);
    }
}
