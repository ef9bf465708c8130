/*
 * A test application that clears the process-wide singletons and gives the badge provider a
 * calling package before the launcher's normal start-up runs.
 */
package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderClient;

import app.reckit.RecKit;

/** Robolectric starts each test as a fresh process: the process-wide singletons start empty. */
public class TestLauncherApplication extends LauncherApplication {
    @Override
    public void onCreate() {
        RecKit.instance = null;
        GlobalAppState.INSTANCE = null;
        // Android gives the launcher's own calls to its badge store the launcher's package as the
        // caller; Robolectric calls providers directly, with none.
        try (ContentProviderClient badges = getContentResolver().acquireContentProviderClient("com.yandex.launches.badges")) {
            shadowOf(badges.getLocalContentProvider()).setCallingPackage(getPackageName());
        }
        // super.onCreate runs last, so the launcher's start-up sees the cleared singletons and the
        // calling package already set.
        super.onCreate();
    }
}
