/*
 * Gives the sync's helpers one type for their host and an integer result callback; BaseSyncState
 * only keeps the host it is given.
 */
package app.sync;

/** Hosts the data sync. */
public interface SyncHost {

    /** Hears the result of a call to the backup server: 1 when it was done, -1 when not. */
    interface ResultListener {
        void onResult(int result);
    }

    /** A part of the synced data, kept by its host. */
    abstract class BaseSyncState {
        public final SyncHost host;

        public BaseSyncState(SyncHost host) {
            this.host = host;
        }
    }
}
