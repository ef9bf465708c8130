/*
 * Launches the installed app that is set as a clicked view's tag, using one navigator per process
 * built from the application context. Views whose tag is not an InstalledApp are ignored, and
 * launch failures are logged rather than thrown.
 */
package launch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;

import com.android.launcher3.InstalledApp;

import utils.Logger;

/** Starts the app a clicked view stands for (its tag). */
public class AppNavigator implements View.OnClickListener {
    public static final Logger LOG = new Logger("AppNavigator");
    /**
     * Volatile, so a thread that reads it without the lock sees a fully built navigator.
     */
    public static volatile AppNavigator instance;

    public final Context context;

    public AppNavigator(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: once the field is set the lock is skipped, and inside the lock the
     * field is read again so two racing callers build only one navigator. The first caller's
     * context decides which application context is kept.
     */
    public static AppNavigator get(Context context) {
        AppNavigator navigator = instance;
        if (navigator == null) {
            synchronized (AppNavigator.class) {
                if (instance == null) {
                    instance = new AppNavigator(context.getApplicationContext());
                }
                navigator = instance;
            }
        }
        return navigator;
    }

    /** A view whose tag is not an app is ignored. */
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof InstalledApp)) {
            return;
        }
        InstalledApp app = (InstalledApp) tag;
        // A missing target activity or a denied launch is logged together with the app, and the
        // click ends without throwing.
        try {
            context.startActivity(app.getLaunchIntent());
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.logError(LOG.tag, "Can't start " + app, e);
        }
    }
}
