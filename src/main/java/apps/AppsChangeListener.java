/*
 * Callback for sets of launcher components that were updated or removed on the device.
 */
package apps;

import android.content.ComponentName;

import java.util.Set;

/** Hears apps being updated or removed on the device. */
public interface AppsChangeListener {
    void onAppsUpdated(Set<ComponentName> apps);

    void onAppsRemoved(Set<ComponentName> apps);
}
