/*
 * Static holder of app-wide handles. The application context and the launcher provider are each
 * set by the code that owns them, and null until then. A single Companion instance carries the
 * icon manager, the shared services and the shortcuts.
 */
package app.adapters;

import android.content.Context;

import com.android.launcher3.LauncherProvider;

import utils.Logger;

/** App-wide handles: the application context, set at start, and the launcher's database provider once it is created. */
public final class AppContext {
    public static final AppContext Companion = new AppContext();
    public static final Logger logger = new Logger("AppContext");
    /**
     * volatile so that a value set on one thread is seen on others; null until it is set.
     */
    public static volatile Context context;
    /**
     * Private and reached through the getter and setter below; null until setLauncherProvider
     * runs.
     */
    private static volatile LauncherProvider launcherProvider;
    /** The app's handles, once made; null before. */
    public static volatile AppContext instance;
    /** The icon packs, and the one in use. */
    public app.icons.IconProviders iconManager;
    /** The icon provider in use and the icon image loader. */
    public final AppServices services = new AppServices(this);
    public final Shortcuts shortcuts = new Shortcuts();

    private AppContext() {}

    public static LauncherProvider getLauncherProvider() {
        return launcherProvider;
    }

    public static void setLauncherProvider(LauncherProvider provider) {
        launcherProvider = provider;
    }
}
