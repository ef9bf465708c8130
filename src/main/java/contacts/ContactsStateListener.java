/*
 * The states that ContactsController's report chooses from, calling exactly one per report; it
 * uses every method except onContactsSyncing.
 */
package contacts;

/** Told the state of the messenger's contacts sync, and again each time it changes. */
public interface ContactsStateListener {
    /** Sync is on and can start once the contacts permission is granted. */
    void onContactsSyncAvailable();

    void onContactsSynced();

    /** Sync is on, but the contacts permission can't be asked for. */
    void onContactsUnavailable();

    void onContactsSyncing();

    /** The contacts sync setting is off. */
    void onContactsSyncDisabled();
}
