/*
 * One mutable holder of the last read backup JSON, where null means there is no backup.
 */
package backup;

import org.json.JSONObject;

/**
 * The account backup on the server, as last read: its JSON, or none. The data sync keeps one and
 * updates it in place, so every holder sees a backup made or removed later.
 */
public final class BackupInfo {
    /**
     * volatile, so an update from the sync's thread is seen by readers on other threads; setting
     * null makes exists false.
     */
    private volatile JSONObject json;

    public BackupInfo(JSONObject json) {
        this.json = json;
    }

    public boolean exists() {
        return json != null;
    }

    /** The backup's JSON ("device_info", "action_timestamp", the saved data), or null. */
    public JSONObject getJson() {
        return json;
    }

    public void update(JSONObject json) {
        this.json = json;
    }
}
