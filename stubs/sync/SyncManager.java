package sync;

import com.yandex.messaging.MessengerClient;

/**
 * Stand-in for the messaging SDK's sync manager (an outside service): it tells the client's server
 * whether to sync the contacts, and has it delete the synced ones.
 */
public class SyncManager {
    private final MessengerClient client;

    public SyncManager(MessengerClient client) {
        this.client = client;
    }

    public void setContactsSyncEnabled(boolean enabled) {
        client.contactsSyncEnabled = enabled;
    }

    public void purgeContacts() {
        client.contacts.clear();
    }
}
