/*
 * Maps group names to groups; computeIfAbsent on the concurrent map gives threads that ask for the
 * same name at once one shared group.
 */
package app.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The synced configs: groups of items by name. */
public class ConfigStore {
    public final Map<String, ConfigGroup> groups = new ConcurrentHashMap<>();

    /** The group of that name, made empty on first use. */
    public ConfigGroup getGroup(String name) {
        return groups.computeIfAbsent(name, ConfigGroup::new);
    }
}
