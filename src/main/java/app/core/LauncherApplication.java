/*
 * Sets up the process in a fixed order: the shared context, the flag store, the app state, then
 * the icon handle, which reads that state. Lifecycle callbacks then send resumes and pauses to
 * GlobalAppState, resumes and destroys to ActivityTracker, and activity and configuration events
 * to a RotationListener.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.adapters.AppContext;
import app.common.ActivityTracker;
import app.layout.RotationListener;
import app.prefs.FlagHelper;

/**
 * The process start: opens the flag store, builds the app state and watches the activities:
 * each resume and pause goes to the app state, each resume to the activity tracker, and rotations to the rotation statistics.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else runs, so code that runs later finds the field already filled.
        AppContext.context = this;
        FlagHelper.init(this);
        // Must run before the icon handle below, which reads GlobalAppState.INSTANCE and would
        // dereference null otherwise.
        AppStateInitializer.getInstance().initialize(this, 0);
        // The app's handles: the icon packs are the app state's.
        AppContext.instance = AppContext.Companion;
        AppContext.instance.iconManager = (app.icons.IconProviders) GlobalAppState.INSTANCE.iconProviders;
        RotationListener rotationListener = new RotationListener(this);
        registerActivityLifecycleCallbacks(rotationListener);
        // The same listener is also registered for component callbacks, so it receives
        // configuration changes as well as activity events.
        registerComponentCallbacks(rotationListener);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume reaches the shared state before the tracker hears of the activity.
                GlobalAppState.INSTANCE.resume();
                ActivityTracker.instance.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                GlobalAppState.INSTANCE.pause();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker.instance.onActivityDestroyed(activity);
            }
        });
    }
}
