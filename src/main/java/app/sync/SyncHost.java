package app.sync;

/** Hosts the data sync. */
public interface SyncHost {
}
