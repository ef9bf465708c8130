package app.common;

import app.util.ObserverList;

import lifecycle.ActivityChangeListener;

/** Whether one of the app's activities is shown, and who listens for activity changes. */
public class ActivityTracker {
    public static final ActivityTracker instance = new ActivityTracker();

    public final ObserverList<ActivityChangeListener> listeners = new ObserverList<>();
    public volatile boolean active;

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
