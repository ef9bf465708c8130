/*
 * Holds the broadcast actions for package added, removed, replaced and changed. The static
 * initializer picks them once. The changed action is always the platform one.
 */
package app.broadcast;

import common.BadgeDefaults;

public final class PackageIntentActions {

    public static final String packageChangedAction;
    public static String packageAddedAction;
    public static String packageRemovedAction;
    public static String packageReplacedAction;

    static {
        // With the flag set, added, removed and replaced use the app's own action strings;
        // otherwise they use the platform ones. Later flag changes do not reach these fields.
        if (BadgeDefaults.enabled) {
            packageAddedAction = "com.yandex.launches.intent.action.ACTION_PACKAGE_ADDED";
            packageRemovedAction = "com.yandex.launches.intent.action.ACTION_PACKAGE_REMOVED";
            packageReplacedAction = "com.yandex.launches.intent.action.ACTION_PACKAGE_REPLACED";
        } else {
            packageAddedAction = "android.intent.action.PACKAGE_ADDED";
            packageRemovedAction = "android.intent.action.PACKAGE_REMOVED";
            packageReplacedAction = "android.intent.action.PACKAGE_REPLACED";
        }
        packageChangedAction = "android.intent.action.PACKAGE_CHANGED";
    }

}
