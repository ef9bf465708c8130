/*
 * Watches activity lifecycle and configuration callbacks to time how long an activity takes to be
 * recreated after a screen rotation and to report rotations. onActivityResumed points the shared
 * RotationSnapshot at the resumed activity. On an orientation change, onConfigurationChanged takes
 * the name and token from that activity and sends a statistics event. If the same activity is then
 * paused while changing configurations, a start time is stamped and the token is started. The next
 * resume of an activity with that class name logs the elapsed time and resets the snapshot.
 * visibleActivityCount counts resumes minus pauses.
 */
package app.layout;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import app.tracing.RotationToken;
import app.tracing.TraceRegistry;
import utils.Logger;

import com.yandex.launches.statistics.Statistics;

import java.lang.ref.WeakReference;

public class RotationListener implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
    public final Logger log = new Logger("RotationListener");
    public final Context appContext;
    public final RotationSnapshot rotationState = new RotationSnapshot();
    /**
     * Last orientation seen. Each configuration change compares against it and then overwrites it.
     */
    public int orientation;
    /**
     * Incremented on each resume and decremented on each pause. It is read only to decide whether
     * to log a portrait/landscape flip.
     */
    public int visibleActivityCount = 0;

    /**
     * Lets an activity or fragment supply the name and optional token used for rotation reporting,
     * instead of its class name.
     */
    public interface DescriptorProvider {
        ActivityDescriptor getDescriptor();
    }

    public RotationListener(Application application) {
        appContext = application.getApplicationContext();

        orientation = OrientationUtils.getOrientation(appContext);
    }

    /**
     * Full class name. Matching goes by this name, so a recreated instance of the same class
     * counts as the same activity.
     */
    public String getActivityName(Activity activity) {
        return activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.log(Log.DEBUG, log.tag, "onActivityCreated %s %s",
                new Object[]{getActivityName(activity), savedInstanceState}, null);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log(Log.DEBUG, log.tag, "onActivityDestroyed %s", getActivityName(activity), null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        visibleActivityCount--;

        String name = getActivityName(activity);
        Logger.log(Log.DEBUG, log.tag, "onActivityPaused %s", name, null);
        // Only the activity last recorded as resumed counts. A pause during a configuration change
        // starts the timer, while an ordinary pause resets the snapshot and finishes any token.
        if (rotationState.isSameActivity(activity)) {
            if (activity.isChangingConfigurations()) {
                rotationState.startTime = SystemClock.elapsedRealtime();
                RotationToken token = rotationState.token;
                if (token != null) {
                    TraceRegistry.RotationTokenStore.start(token);
                }
                Logger.log(Log.DEBUG, log.tag, "recreate process started for %s", name, null);
            } else {
                rotationState.reset();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        visibleActivityCount++;

        Logger.log(Log.DEBUG, log.tag, "onActivityResumed %s", getActivityName(activity), null);
        // startTime is positive only after a rotation pause, because reset and the clearing below
        // set it to -1. Example: paused at 10000 ms and resumed at 10350 ms gives a logged
        // duration of 350.
        if (rotationState.startTime > 0L && rotationState.isSameActivity(activity)) {
            long duration = SystemClock.elapsedRealtime() - rotationState.startTime;
            Logger.log(Log.DEBUG, log.tag, "recreate %s from rotation %d",
                    new Object[]{rotationState.currentActivityName, duration}, null);
            rotationState.reset();
        }
        // Clears the snapshot field by field and then points it at this activity, so a later
        // configuration change and pause can match it.
        rotationState.activityRef = null;
        rotationState.resumedActivityName = null;
        rotationState.currentActivityName = null;
        rotationState.startTime = -1L;
        rotationState.token = null;
        rotationState.activityRef = new WeakReference<>(activity);
        rotationState.resumedActivityName = getActivityName(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.log(Log.DEBUG, log.tag, "onActivitySaveInstanceState %s %s",
                new Object[]{getActivityName(activity), outState}, null);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log(Log.DEBUG, log.tag, "onActivityStarted %s", getActivityName(activity), null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.log(Log.DEBUG, log.tag, "onActivityStopped %s", getActivityName(activity), null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Nothing happens unless the orientation actually changed.
        int newOrientation = OrientationUtils.getOrientation(appContext);
        if (orientation != newOrientation) {
            Logger.log(Log.DEBUG, log.tag, "onConfigurationChanged oldOrientation=%s newOrientation=%s visibleActivities=%d",
                    new Object[]{
                            OrientationUtils.getOrientationName(orientation),
                            OrientationUtils.getOrientationName(newOrientation),
                            visibleActivityCount},
                    null);
            // With an activity visible, a portrait/landscape flip is only logged. Reverse variants
            // count as the same side.
            if (visibleActivityCount > 0) {
                boolean wasPortrait = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                boolean isPortrait = newOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        || newOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                if (wasPortrait != isPortrait) {
                    Logger.log(Log.DEBUG, log.tag, "listen for rotation", null, null);
                }
            }
            orientation = newOrientation;
            WeakReference<Activity> activityRef = rotationState.activityRef;
            // Uses the activity's own descriptor when it provides one. Otherwise it uses the class
            // name and a null token.
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    if (activity instanceof DescriptorProvider) {
                        ActivityDescriptor info = ((DescriptorProvider) activity).getDescriptor();
                        rotationState.currentActivityName = info.name;
                        rotationState.token = info.token;
                    } else {
                        rotationState.currentActivityName = getActivityName(activity);
                        rotationState.token = null;
                    }
                    String orientationStr;
                    // Both landscape constants map to "landscape" and both portrait constants to
                    // "portrait". Any other value v becomes "unknown (v)".
                    switch (orientation) {
                        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                            orientationStr = "landscape";
                            break;
                        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                            orientationStr = "landscape";
                            break;
                        case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                            orientationStr = "portrait";
                            break;
                        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                            orientationStr = "portrait";
                            break;
                        default:
                            orientationStr = "unknown (" + orientation + ")";
                            break;
                    }
                    // Reports the activity name and orientation label.
                    Statistics.send(377, 0,
                            new String[]{rotationState.currentActivityName, orientationStr});

                    Logger.log(Log.DEBUG, log.tag, "send rotate statistics %s:%s",
                            new Object[]{rotationState.currentActivityName, orientationStr}, null);
                }
            }
            // The activity reference is dropped after every orientation change, whether or not an
            // event was sent. resumedActivityName is kept, so the following pause can still match.
            rotationState.activityRef = null;
        }
    }

    /**
     * Low-memory events are ignored.
     */
    @Override
    public void onLowMemory() {

    }

    /**
     * Shared rotation state. It is a non-static inner class because isSameActivity uses the outer
     * getActivityName. startTime is -1 when idle and is set by a rotation pause.
     */
    public class RotationSnapshot {
        public long startTime;
        public WeakReference<Activity> activityRef;
        public String resumedActivityName;
        public String currentActivityName;
        public RotationToken token;

        public boolean isSameActivity(Activity activity) {
            return resumedActivityName != null
                    && resumedActivityName.equals(getActivityName(activity));
        }

        /**
         * Finishes a started token before clearing the fields.
         */
        public void reset() {
            if (token != null) {
                TraceRegistry.RotationTokenStore.finish(token);
            }
            activityRef = null;
            resumedActivityName = null;
            currentActivityName = null;
            startTime = -1L;
            token = null;
        }
    }

    /**
     * Name reported for an activity, plus an optional rotation trace token that may be null.
     */
    public static class ActivityDescriptor {
        public final String name;
        public final RotationToken token;

        public ActivityDescriptor(String name, RotationToken token) {
            this.name = name;
            this.token = token;
        }
    }


}
