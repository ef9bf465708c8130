/*
 * Walks down a context's chain of wrappers to find a Launcher activity.
 */
package launcherutil;

import android.content.Context;
import android.content.ContextWrapper;

import com.android.launcher3.Launcher;

/** Finds the launcher a view's context belongs to. */
public final class LauncherLookup {

    private LauncherLookup() {
    }

    /** The launcher the context is or wraps, or null outside one. */
    public static Launcher fromContext(Context context) {
        // Each pass unwraps one ContextWrapper; the loop stops at the first Launcher, or returns
        // null once it reaches a base context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Launcher) {
                return (Launcher) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
