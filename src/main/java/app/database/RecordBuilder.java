/*
 * Stages fields by name, then merges them into one item under the group's lock, creating the group
 * and the item when either is missing.
 */
package app.database;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.ConfigGroup;
import app.config.ConfigItem;
import app.config.ConfigStore;

/** Fields to write into one item of a group; commit writes them over the item's own. */
public class RecordBuilder {
    public final ConfigStore store;
    public final String groupName;
    public final String key;
    public final Map<String, ConfigField> fields = new LinkedHashMap<>();

    public RecordBuilder(ConfigStore store, String groupName, String key) {
        this.store = store;
        this.groupName = groupName;
        this.key = key;
    }

    public ConfigField field(String name) {
        // Get-or-create: asking twice for the same name returns the same staged field.
        ConfigField field = fields.get(name);
        if (field == null) {
            field = new ConfigField();
            fields.put(name, field);
        }
        return field;
    }

    public void commit() {
        ConfigGroup group = store.getGroup(groupName);
        synchronized (group) {
            ConfigItem item = group.items.get(key);
            if (item == null) {
                item = new ConfigItem(key);
                group.items.put(key, item);
            }
            // Same-named fields are replaced and the others kept: an item with a and b, committed
            // with b and c, ends with a, the new b, and c. The staged objects themselves go into
            // the item, so later writes through field() change it too.
            item.fields.putAll(fields);
        }
    }
}
