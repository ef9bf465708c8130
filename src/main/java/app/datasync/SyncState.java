/*
 * The contract of a synced config part: merge incoming JSON into the store, export its own
 * snapshot, and report its type name.
 */
package app.datasync;

import app.config.ConfigStore;

/** A synced part of the config store: merges the server's snapshot in and writes its own out. */
public interface SyncState {

    boolean syncSubscriptions(String json, ConfigStore configStore, boolean save);

    String getSnapshotJson(ConfigStore configStore);

    String getType();
}
