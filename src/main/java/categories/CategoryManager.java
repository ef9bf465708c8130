/*
 * Keeps category sets keyed by package name in a Cache and answers batch lookups from it.
 */
package categories;

import androidx.collection.SimpleArrayMap;

/** App categories by package, as known so far. */
public class CategoryManager {
    public final Cache cache = new Cache();

    public static class Cache {
        public final SimpleArrayMap<String, CategorySet> sets = new SimpleArrayMap<>();

        /** The known sets of the given packages. */
        public synchronized SimpleArrayMap<String, CategorySet> getAll(String[] packageNames) {
            SimpleArrayMap<String, CategorySet> result = new SimpleArrayMap<>();
            for (String packageName : packageNames) {
                CategorySet set = sets.get(packageName);
                if (set != null) {
                    result.put(packageName, set);
                }
            }
            return result;
        }
    }
}
