/*
 * Keeps key order in a list and the values in a hash map under the same keys. update replaces the
 * key order and trims the map to the new keys.
 */
package searchui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An ordered list of keys, with the values made for them kept by key. */
public class KeyedList<K, V> {
    public final List<K> keys = new ArrayList<>();
    public final Map<K, V> map = new HashMap<>();

    public K get(int index) {
        return keys.get(index);
    }

    public int size() {
        return keys.size();
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public void clear() {
        keys.clear();
        map.clear();
    }

    /**
     * Takes the new keys; false when they are the ones held. The values of the keys that stay are
     * kept and added to kept, the others dropped.
     */
    public boolean update(List<K> newKeys, List<V> kept) {
        // List equality depends on order, so [a,b] replaced by [b,a] counts as a change.
        if (keys.equals(newKeys)) {
            return false;
        }
        // retainAll on the key-set view removes the map entries whose key is not among the new
        // keys. For example, with keys [a,b,c] and values held for a and c, new keys [c,d] keep
        // only c's value. No value is made for d.
        map.keySet().retainAll(newKeys);
        // The kept values are appended in the map's iteration order, not in key order.
        kept.addAll(map.values());
        keys.clear();
        keys.addAll(newKeys);
        return true;
    }
}
