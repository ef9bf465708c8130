package app.adapters;

import com.android.launcher3.LauncherProvider;

/** App-wide handles: the launcher's database provider once it is created. */
public final class AppContext {
    private static volatile LauncherProvider launcherProvider;

    private AppContext() {}

    public static LauncherProvider getLauncherProvider() {
        return launcherProvider;
    }

    public static void setLauncherProvider(LauncherProvider provider) {
        launcherProvider = provider;
    }
}
