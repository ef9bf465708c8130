/*
 * Guards the sync refresh with refreshed, so repeated unforced calls reach SyncContext once; a
 * forced call always refreshes.
 */
package sync;

import app.sync.SyncContext;

/** Starts refreshes of the app's data sync. */
public class SyncController {

    public final SyncContext sync;
    public boolean refreshed;

    public SyncController(SyncContext sync) {
        this.sync = sync;
    }

    /** Refreshes the synced data; without force, only the first time. */
    public void refresh(boolean force) {
        if (force || !refreshed) {
            refreshed = true;
            sync.refresh();
        }
    }
}
