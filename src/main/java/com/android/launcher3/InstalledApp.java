/*
 * Wraps a component name and a label as an app item. The launcher's drop handling reads the title
 * and launch intent from it to build a workspace icon and a database row.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;

/** An installed app as the launcher shows it: its component, package and label. */
public class InstalledApp extends AppInfo {
    /** The app's package, as statistics name the app. */
    public final String packageName;
    /** The app's component, by which its launches are counted. */
    public final ComponentName component;
    public final CharSequence title;

    public InstalledApp(ComponentName componentName, CharSequence title) {
        super(componentName);
        this.packageName = componentName.getPackageName();
        this.component = componentName;
        this.title = title;
    }

    /** The label. */
    public CharSequence getTitle() {
        return title;
    }

    /** The intent that starts the app. */
    public Intent getLaunchIntent() {
        // Starts the component as a launcher entry in a new task. If that task has to be reset, it
        // is brought back to its root activity, as a home-screen tap does.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public String toString() {
        return "AppItem{" + component.flattenToShortString() + ", " + title + "}";
    }
}
