/*
 * Holds a logger and checks whether this app's package is among those allowed to listen to
 * notifications.
 */
package com.android.launcher3.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import utils.Logger;

/** The notification listener behind the icons' notification dots. */
public class NotificationListener {

    public static final Logger logger = new Logger("NotificationListener");

    /** Whether the user has not given this app notification access. */
    public static boolean isPermissionMissing(Context context) {
        // The check asks for the set of packages with enabled notification listeners and reports
        // missing when this app's own package name is not in it.
        return !NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
