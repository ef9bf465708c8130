/*
 * Collects keys and then removes all of them from the group in one step, under the group's lock.
 */
package app.database;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigGroup;

/** Keys to remove from a group; commit removes them. */
public class ItemList {
    public final ConfigGroup group;
    public final List<String> keys = new ArrayList<>();

    public ItemList(ConfigGroup group) {
        this.group = group;
    }

    public void add(String key) {
        keys.add(key);
    }

    public void commit() {
        synchronized (group) {
            // Keys that are not in the group are ignored, and the list is not cleared, so a second
            // commit removes the same keys again.
            group.items.keySet().removeAll(keys);
        }
    }
}
