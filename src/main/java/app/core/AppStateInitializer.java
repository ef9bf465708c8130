/*
 * Makes state creation one-shot: initialize is synchronized and builds GlobalAppState only while
 * INSTANCE is null, so concurrent or repeated starts create it once.
 */
package app.core;

import android.content.Context;

/**
 * Brings up the app state for whatever started the process (the Application, a receiver, a job,
 * an activity): GlobalAppState is built once, on the calling (main) thread. The three names are
 * one call.
 */
public final class AppStateInitializer {
    private static final AppStateInitializer instance = new AppStateInitializer();

    private AppStateInitializer() {}

    public static AppStateInitializer getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, int flags) {
        if (GlobalAppState.INSTANCE == null) {
            // Passes the application context, so the state never holds the activity, receiver or
            // job that started the process.
            new GlobalAppState(context.getApplicationContext());
        }
    }

    public void start(Context context, int flags) {
        initialize(context, flags);
    }

    public void requestSync(Context context, int flags) {
        initialize(context, flags);
    }
}
