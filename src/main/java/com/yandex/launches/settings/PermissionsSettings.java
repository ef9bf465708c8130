/*
 * Builds a PermissionsController over the page's view, passing intro through, and forwards the
 * page's update to it so the enable-all button is rechecked.
 */
package com.yandex.launches.settings;

import android.content.Context;
import android.view.View;

/** The permissions page: the PermissionsController over the page's view. */
public class PermissionsSettings extends SettingsPage {

    public final PermissionsController controller;

    public PermissionsSettings(Context context, View view, boolean intro) {
        super(view);
        controller = new PermissionsController(context, view, intro);
    }

    @Override
    public void update() {
        controller.update();
    }
}
