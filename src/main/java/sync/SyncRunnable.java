/*
 * Runs one of several tasks that share this class, chosen by n. Only case 1 is handled; any other
 * n does nothing.
 */
package sync;

import messaging.settings.SyncContactsSwitchBrick;

/** The app's merged sync task: run() does the step of case n on the target, with the value. */
public final class SyncRunnable implements Runnable {
    public final Object target;
    public final boolean value;
    public final int n;

    public SyncRunnable(Object target, boolean value, int n) {
        this.target = target;
        this.value = value;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 1: {
                // The contacts sync switch moved: keep the setting and tell the sync manager.
                SyncContactsSwitchBrick brick = (SyncContactsSwitchBrick) target;
                // The preference is written before the sync manager is told, so the stored value
                // already matches the new state.
                brick.messagingPrefs.edit().putBoolean("contacts_sync_enabled", value).apply();
                brick.syncManager.setContactsSyncEnabled(value);
                break;
            }
        }
    }
}
