package app.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.database.FieldWriter;

/** One config item: its key and its fields by name. */
public class ConfigItem {
    public final String key;
    public final Map<String, FieldWriter> fields = new ConcurrentHashMap<>();

    public ConfigItem(String key) {
        this.key = key;
    }

    public FieldWriter getField(String name) {
        return fields.get(name);
    }
}
