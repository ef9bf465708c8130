package com.android.launcher3.shortcuts;

/** The shortcuts of an app; E tells the listener they changed, on the thread that runs it. */
public class a_2 {
    public Runnable listener;

    public static void E(a_2 shortcuts) {
        Runnable listener = shortcuts.listener;
        if (listener != null) {
            listener.run();
        }
    }
}
