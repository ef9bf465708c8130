/*
 * Keeps one AppComponent for the application context and builds a new one, with a new
 * LauncherConfig, whenever the cached one belongs to a different application context.
 */
package injection;

import android.content.Context;

import app.settings.LauncherConfig;

/** The app's shared parts, made once for the application: its LauncherConfig. */
public final class AppComponent {
    private static AppComponent instance;

    public final Context context;
    public final LauncherConfig launcherConfig;

    private AppComponent(Context context) {
        this.context = context;
        launcherConfig = new LauncherConfig(context);
    }

    /**
     * Synchronized, so two threads can't both build an instance; the check compares the
     * application context by identity, so any context of the same app returns the cached instance.
     */
    public static synchronized AppComponent get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppComponent(app);
        }
        return instance;
    }
}
