package app.sync;

/** Hosts the data sync. */
public interface SyncHost {

    /** A part of the synced data, kept by its host. */
    abstract class BaseSyncState {
        public final SyncHost host;

        public BaseSyncState(SyncHost host) {
            this.host = host;
        }
    }
}
