package app.core;

import app.reckit.RecKit;

/** Robolectric starts each test as a fresh process: the process-wide singletons start empty. */
public class TestLauncherApplication extends LauncherApplication {
    @Override
    public void onCreate() {
        RecKit.instance = null;
        GlobalAppState.INSTANCE = null;
        super.onCreate();
    }
}
