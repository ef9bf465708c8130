/*
 * Static factory for a RecordBuilder over a config store, keyed by group and key; the private
 * constructor prevents instances.
 */
package app.records;

import app.config.ConfigStore;
import app.database.RecordBuilder;

public final class Records {

    private Records() {}

    /** A record for the item of that key in the group; nothing is stored until it is saved. */
    public static RecordBuilder obtainRecord(ConfigStore store, String group, String key) {
        return new RecordBuilder(store, group, key);
    }
}
