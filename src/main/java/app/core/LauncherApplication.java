package app.core;

import android.app.Application;

import app.events.StoryManager;
import app.prefs.FlagHelper;
import app.layout.RotationListener;

/**
 * The process start: opens the flag store, builds the statistics hub and watches the activities for rotations.
 * GlobalAppState, once it joins the build, builds the StoryManager instead.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlagHelper.init(this);
        new StoryManager(this);
        RotationListener rotationListener = new RotationListener(this);
        registerActivityLifecycleCallbacks(rotationListener);
        registerComponentCallbacks(rotationListener);
    }
}
