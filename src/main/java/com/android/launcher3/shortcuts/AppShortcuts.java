/*
 * Holds a single change listener, which the static notifyChanged runs directly on the calling
 * thread.
 */
package com.android.launcher3.shortcuts;

/** The shortcuts of an app; notifyChanged tells the listener they changed, on the thread that runs it. */
public class AppShortcuts {
    public Runnable listener;

    public static void notifyChanged(AppShortcuts shortcuts) {
        // Reading the field once means a concurrent reset between the null check and the call
        // cannot lead to a null call.
        Runnable listener = shortcuts.listener;
        if (listener != null) {
            listener.run();
        }
    }
}
