/*
 * Holds one item's fields in a concurrent map, so getField can read them without the group's lock;
 * it gives null for an unknown name.
 */
package app.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.database.ConfigField;

/** One config item: its key and its fields by name. */
public class ConfigItem {
    public final String key;
    public final Map<String, ConfigField> fields = new ConcurrentHashMap<>();

    public ConfigItem(String key) {
        this.key = key;
    }

    public ConfigField getField(String name) {
        return fields.get(name);
    }
}
