/*
 * Stores a target, a context and a kind number, all final, and has no behaviour of its own.
 */
package app.callbacks;

import android.content.Context;

/** A callback for several observers; kind says which target it serves. */
public final class ObserverCallback {
    public final Object target;
    public final Context context;
    public final int kind;

    public ObserverCallback(Object target, Context context, int kind) {
        this.target = target;
        this.context = context;
        this.kind = kind;
    }
}
