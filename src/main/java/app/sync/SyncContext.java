package app.sync;

import android.content.Context;

import app.callbacks.ObserverCallback;

/** The data sync of this app; the observer hears of synced changes. */
public class SyncContext implements SyncHost {
    public final Context context;
    public final ObserverCallback observer;

    public SyncContext(Context context, ObserverCallback observer) {
        this.context = context;
        this.observer = observer;
    }
}
