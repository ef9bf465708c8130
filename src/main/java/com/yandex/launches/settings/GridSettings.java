/*
 * Wraps the home screen grid view as a page with SettingsPage's default behavior.
 */
package com.yandex.launches.settings;

import android.content.Context;
import android.view.View;

/** The home screen grid page. */
public class GridSettings extends SettingsPage {

    public GridSettings(Context context, View view) {
        super(view);
    }
}
