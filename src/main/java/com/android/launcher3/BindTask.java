/*
 * Wraps an UnbindEvent in a WeakReference and declares Step, the callback run on that event when
 * binding ends.
 */
package com.android.launcher3;

import java.lang.ref.WeakReference;

import app.adapters.UnbindEvent;

/** A binding step; its target is held weakly, so it is gone once nothing else keeps it. */
public class BindTask {

    public final WeakReference<UnbindEvent> targetRef;

    public BindTask(UnbindEvent target) {
        targetRef = new WeakReference<>(target);
    }

    /** The target, or null when it is gone. */
    public UnbindEvent getTarget() {
        return targetRef.get();
    }

    /** One step run on the event when a bind finishes. */
    public interface Step {
        void finishBinding(UnbindEvent event);
    }
}
