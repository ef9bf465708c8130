package store;

import android.content.Context;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

/**
 * Stand-in for the store's in-app update service (an outside service): the update library's own
 * fake manager, one for the process; it has no update until one is set on it.
 */
public final class AppUpdateService {
    public static FakeAppUpdateManager manager;

    private AppUpdateService() {}

    public static synchronized FakeAppUpdateManager create(Context context) {
        if (manager == null) {
            manager = new FakeAppUpdateManager(context.getApplicationContext());
        }
        return manager;
    }
}
