/*
 * A lazily created per-process singleton that gates work on the caller's package name. Both check
 * and verify make sure the instance exists, then compare the context's package with PACKAGE_NAME;
 * verify turns a failed check into an exception.
 */
package app.guard;

import android.content.Context;

import app.checks.GuardCheck;
import app.uri.UriHandlerManager;

/**
 * Guards the launcher's own services: they run only inside the launcher's own package. Initialised
 * once per process; check gives null when the context is not the launcher's.
 */
public final class LauncherGuard {

    public static final String PACKAGE_NAME = "com.yandex.launches";

    private static LauncherGuard instance;

    public final UriHandlerManager uriHandlerManager = new UriHandlerManager();

    public static synchronized LauncherGuard init(Context context) {
        // init is synchronized, so concurrent first calls still create a single instance; the
        // context is not used to build it.
        if (instance == null) {
            instance = new LauncherGuard();
        }
        return instance;
    }

    public static LauncherGuard getInstance(Context context) {
        return init(context);
    }

    /** The result of the check, or null when the context belongs to another package. */
    public static GuardCheck check(Context context) {
        init(context);
        String packageName = context.getPackageName();
        // An exact, case-sensitive string match: any other package, including one whose name
        // differs only in case, gives null.
        return PACKAGE_NAME.equals(packageName) ? new GuardCheck(packageName) : null;
    }

    /** Throws SecurityException when the context is not the launcher's own package. */
    public static void verify(Context context) {
        if (check(context) == null) {
            throw new SecurityException("Not the launcher's package: " + context.getPackageName());
        }
    }

    public UriHandlerManager getUriHandlerManager() {
        return uriHandlerManager;
    }
}
