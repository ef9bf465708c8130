/*
 * A namespace for the sync listener; onRestoreComplete's flag is the only data that listener
 * receives.
 */
package sync;

/** The data sync as its screens see it. */
public interface SyncClient {

    /** Hears that a restore from the backup has come to its end on screen. */
    interface Listener {
        void onRestoreComplete(boolean restore);
    }
}
