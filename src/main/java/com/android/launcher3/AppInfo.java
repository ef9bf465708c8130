package com.android.launcher3;

import android.content.ComponentName;

/** An app as the launcher lists it. */
public class AppInfo {
    public final ComponentName componentName;

    public AppInfo(ComponentName componentName) {
        this.componentName = componentName;
    }
}
