/*
 * Declares only the snapshot type and the listener callback, which receives the replaced snapshot
 * together with its replacement.
 */
package snapshots;

/** Tells its listener when a snapshot replaces another. */
public final class SnapshotTracker {

    /** A captured state. */
    public static class Snapshot {
    }

    public interface Listener {
        void onSnapshotChanged(Snapshot oldSnapshot, Snapshot newSnapshot);
    }
}
