/*
 * A process-wide singleton fed by activity lifecycle calls. onActivityResumed swaps current and
 * notifies both listener lists, and onActivityDestroyed clears current only when it is the
 * activity being destroyed.
 */
package app.common;

import android.app.Activity;

import app.util.ObserverList;

import lifecycle.ActivityChangeListener;
import lifecycle.ActivityTransitionListener;

/**
 * Whether one of the app's activities is shown, which one was resumed last, and who listens for
 * activity changes.
 */
public class ActivityTracker {
    public static final ActivityTracker instance = new ActivityTracker();

    public final ObserverList<ActivityChangeListener> listeners = new ObserverList<>();
    public final ObserverList<ActivityTransitionListener> transitionListeners = new ObserverList<>();
    /**
     * Volatile, so readers on other threads see the latest value written through setActive.
     */
    public volatile boolean active;
    /** The activity resumed last; kept while it is paused, until another one resumes. */
    public Activity current;

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * An activity resumed: the listeners hear the change from the one resumed before (the same one
     * when it comes back).
     */
    public void onActivityResumed(Activity activity) {
        Activity prev = current;
        current = activity;
        // Transition listeners run first and take (new, previous). Change listeners then get
        // (previous, new), so the argument order is reversed between the two lists.
        for (ActivityTransitionListener listener : transitionListeners) {
            listener.onActivityTransition(activity, prev);
        }
        for (ActivityChangeListener listener : listeners) {
            listener.onActivityChanged(prev, activity);
        }
    }

    /** A destroyed activity is not kept. */
    public void onActivityDestroyed(Activity activity) {
        // Another activity may already have resumed, so only the tracked one is cleared.
        if (current == activity) {
            current = null;
        }
    }
}
