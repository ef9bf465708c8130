/*
 * Ties a launcher list item to the component it launches, fixed at construction.
 */
package com.android.launcher3;

import android.content.ComponentName;

import model.BoundItem;

/** An app as the launcher lists it. */
public class AppInfo extends BoundItem {
    public final ComponentName componentName;

    public AppInfo(ComponentName componentName) {
        this.componentName = componentName;
    }
}
