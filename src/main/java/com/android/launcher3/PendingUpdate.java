/*
 * Wraps a Runnable; each apply() call runs it again on the caller's thread, with no guard against
 * a second run.
 */
package com.android.launcher3;

/** A model change held back until it can be shown; apply() makes it. */
public class PendingUpdate {

    public final Runnable change;

    public PendingUpdate(Runnable change) {
        this.change = change;
    }

    public void apply() {
        change.run();
    }
}
