package app.core;

import android.app.Application;

import app.events.StoryManager;
import app.layout.RotationListener;

/**
 * The process start: builds the statistics hub and watches the activities for rotations.
 * GlobalAppState, once it joins the build, builds the StoryManager instead.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new StoryManager(this);
        RotationListener rotationListener = new RotationListener(this);
        registerActivityLifecycleCallbacks(rotationListener);
        registerComponentCallbacks(rotationListener);
    }
}
