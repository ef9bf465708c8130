/*
 * SDK checks made once, at class load: light status bar icons come with Android 6 (API 23) and
 * light navigation bar icons with Android 8 (API 26).
 */
package core;

import android.os.Build;

/** What the platform supports. */
public final class PlatformFeatures {

    private PlatformFeatures() {}

    public static final boolean supportsLightStatusBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean supportsLightNavigationBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
}
