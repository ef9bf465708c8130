package com.yandex.launches.settings;

import android.content.Context;
import android.view.View;

/** The icon style page. */
public class IconSettings extends SettingsPage {

    public IconSettings(Context context, View view) {
        super(view);
    }
}
