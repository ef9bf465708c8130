/*
 * Keeps one group's items in insertion order, guarded by the group's own monitor, which
 * ItemList.commit and RecordBuilder.commit also lock.
 */
package app.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.database.ItemList;

/** Items of one config group by key, in the order they were written. */
public class ConfigGroup {
    public final String name;
    /**
     * A plain LinkedHashMap is not thread-safe, so read or write it only while synchronized on
     * this group.
     */
    public final Map<String, ConfigItem> items = new LinkedHashMap<>();

    public ConfigGroup(String name) {
        this.name = name;
    }

    /** A list of keys to remove from this group, applied when saved. */
    public ItemList edit() {
        return new ItemList(this);
    }

    public synchronized List<ConfigItem> getItems() {
        // Copies the values under the lock, so the caller can iterate the list without holding it.
        return new ArrayList<>(items.values());
    }

    public synchronized boolean containsItem(String key) {
        return items.containsKey(key);
    }

    public synchronized ConfigItem getItem(String key) {
        return items.get(key);
    }
}
