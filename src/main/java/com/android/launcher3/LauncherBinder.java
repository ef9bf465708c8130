/*
 * Holds only a shared logger tagged "LauncherBinder"; the private constructor keeps the class from
 * being instantiated.
 */
package com.android.launcher3;

import utils.Logger;

/** Binds the launcher's items to their views. */
public final class LauncherBinder {
    public static final Logger LOG = new Logger("LauncherBinder");

    private LauncherBinder() {}
}
