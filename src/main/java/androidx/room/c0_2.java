package androidx.room;

import app.prefs.Preference;

/** The app's merged task: run() does the step of case n on the target. */
public final class c0_2 implements Runnable {
    public final Object target;
    public final int n;

    public c0_2(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 19: {
                // A preference changed: tell its listeners.
                Preference<?> preference = (Preference<?>) target;
                for (Preference.PreferenceListener listener : preference.listeners) {
                    listener.onPreferenceChanged(preference);
                }
                break;
            }
        }
    }
}
