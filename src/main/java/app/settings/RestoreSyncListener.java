/*
 * Brings the sync's config load back to the backup settings page: it updates the page's state
 * first, then posts UI work to its handler.
 */
package app.settings;

import app.config.ConfigStore;
import app.listeners.ConfigListener;

/**
 * Hears the end of the restore that the account page started: the data sync has put the backup
 * back, so the page shows the restore as finished (state 9).
 */
public final class RestoreSyncListener implements ConfigListener {
    public final PassportBackupSettings settings;

    public RestoreSyncListener(PassportBackupSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfigsReceived(ConfigStore configStore) {
        // The state is set on the calling thread before the task is posted, so it is already in
        // place when the posted task runs.
        settings.setState(9);
        settings.uiHandler.post(new androidx.room.w_2(settings, 23));
    }

    @Override
    public boolean isOneShot() {
        // Returning true makes SyncContext.notifyLoaded remove this listener before calling it, so
        // it reacts to a single load.
        return true;
    }
}
