/*
 * Chooses the category list shown for the installed apps and keeps it between runs.
 * getDefaultCategories asks the category cache for every app's categories, tallies them in
 * CategoryFrequencyCounter, and fills each "?" slot of a template with the commonest categories
 * the template does not already name. load must run first: it restores the saved comma-separated
 * list or builds the defaults, then sets initialized, and before that getCategories and
 * setCategories only log an error. setCategories replaces the in-memory array and hands persisting
 * to the background executor.
 */
package app.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.os.SystemClock;

import android.util.Log;
import com.android.launcher3.AppInfo;
import com.yandex.launches.allapps.CategoryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.SimpleArrayMap;

import categories.CategoryManager;
import categories.CategorySet;
import concurrent.AppExecutors;
import utils.Logger;

public class CategoryProvider {
    public static final Logger log = new Logger("CategoryConfig");
    /**
     * Counts, per category name, how often the iterated sets yield it; counts is public and
     * getDefaultCategories removes entries from it directly.
     */
    public static class CategoryFrequencyCounter {
        public SimpleArrayMap<String, Integer> counts = new SimpleArrayMap<>();

        public void countItems(CategorySet categorySet) {
            if (categorySet != null) {
                Iterator<String> it = categorySet.iterator();
                while (true) {
                    CategorySet.CategoryIterator categoryIterator = (CategorySet.CategoryIterator) it;
                    if (!categoryIterator.hasNext()) {
                        break;
                    }
                    String category = (String) categoryIterator.next();
                    Integer num = counts.getOrDefault(category, null);
                    if (num == null) {
                        counts.put(category, Integer.valueOf(1));
                    } else {
                        counts.put(category, Integer.valueOf(num.intValue() + 1));
                    }
                }
            }
        }

        /**
         * Each round scans all remaining keys, appends the one with the highest count and removes
         * it from counts, so the counter is used up and a second call sees fewer keys. It stops at
         * count names or an empty map, so a count of zero or less gives an empty list. Example:
         * {A:5, B:4, C:2} with count 2 gives [A, B] and leaves {C:2}.
         */
        public List<String> mostFrequent(int count) {
            LinkedList<String> result = new LinkedList<>();
            while (result.size() < count) {
                int size = counts.size();
                if (size <= 0) {
                    break;
                }
                String best = "";
                for (int index = 0; index < size; index++) {
                    String key = counts.keyAt(index);
                    // The comparison is strict, so among equal counts the key with the lowest map
                    // index wins.
                    if (best.isEmpty() || counts.get(key).intValue() > counts.getOrDefault(best, null).intValue()) {
                        best = key;
                    }
                }
                result.add(best);
                counts.remove(best);
            }
            return result;
        }
    }
    public String[] categories;
    public final Context context;
    public final ContentResolver contentResolver;
    public final ExecutorService executor = AppExecutors.background;
    public final AtomicReference<String[]> cachedCategories = new AtomicReference<>();
    public final AtomicBoolean initialized = new AtomicBoolean();

    public CategoryProvider(Context context) {
        this.context = context;
        contentResolver = context.getContentResolver();
    }

    public static List<String> getDefaultCategories(CategoryManager categoryManager, List<AppInfo> apps, List<String> template) {
        CategoryFrequencyCounter categoryFrequencyCounter = new CategoryFrequencyCounter();
        // A null app list counts as empty. template must not be null.
        if (apps == null) {
            apps = Collections.emptyList();
        }
        ArrayList<String> packageNames = new ArrayList<>();
        // Timing for the debug log starts here, so it covers the cache lookup and the counting.
        long startTime = SystemClock.elapsedRealtime();
        for (AppInfo appInfo : apps) {
            packageNames.add(appInfo.componentName.getPackageName());
        }
        // All package names go to the cache in one call, and only the sets it returns are counted.
        SimpleArrayMap<String, CategorySet> categorySets = categoryManager.cache.getAll(packageNames.toArray(new String[0]));
        int count = categorySets.size();
        for (int i = 0; i < count; i++) {
            categoryFrequencyCounter.countItems(categorySets.valueAt(i));
        }
        // Categories already named in template are removed from the counts so a "?" slot cannot
        // repeat them.
        for (String category : template) {
            if (CategoryUtils.isKnownCategory(category)) {
                categoryFrequencyCounter.counts.remove(category);
            }
        }
        LinkedList<String> result = new LinkedList<>();
        // template.size() names are requested, which is at least as many as the "?" slots can use.
        List<String> mostFrequent = categoryFrequencyCounter.mostFrequent(template.size());
        // Example: template [A, "?", "?"] with A known and counts {A:5, B:4, C:2} gives [SEARCH_APP,
        // A, B, C]. Unknown entries other than "?" are dropped, and so is a "?" once no frequent
        // categories remain.
        for (String category : template) {
            if (CategoryUtils.isKnownCategory(category)) {
                result.add(category);
            } else if (!mostFrequent.isEmpty() && "?".equals(category)) {
                // a "?" placeholder takes the most frequent remaining category
                result.add(mostFrequent.remove(0));
            }
        }
        // Inserted after the template is resolved, so SEARCH_APP comes first and does not use up a
        // template slot.
        result.add(0, "SEARCH_APP");
        Logger.write(Log.DEBUG, log.tag, "getDefaultCategories returned %d items, took %d", new Object[]{result.size(), TimeUtils.elapsedSince(startTime)}, null);
        return result;
    }

    /**
     * Returns a fixed-size view backed by the current array, so add and remove throw;
     * setCategories swaps in a new array instead of writing into this one, so an earlier view
     * keeps the old values. Until an array is assigned, null is returned.
     */
    public List<String> getCategories() {
        if (!initialized.get()) {
            Logger.write(Log.ERROR, log.tag, "getCategories it's not initialized yet", null, null);
        }
        String[] strArr = categories;
        if (strArr != null) {
            return Arrays.asList(strArr);
        }
        return null;
    }

    /**
     * Takes the categories saved last (k_2 case 2 saves them), or else the defaults that
     * getDefaultCategories builds from the template; from then on get and set work.
     */
    public void load(CategoryManager manager, List<AppInfo> apps, List<String> template) {
        String saved = context.getSharedPreferences("categories", Context.MODE_PRIVATE).getString("categories", null);
        if (saved == null) {
            categories = getDefaultCategories(manager, apps, template).toArray(new String[0]);
        } else {
            // split would turn an empty string into one empty entry, so an empty saved value
            // becomes an empty array instead.
            categories = saved.isEmpty() ? new String[0] : saved.split(",");
        }
        initialized.set(true);
    }

    public void setCategories(List<String> list) {
        if (!initialized.get()) {
            Logger.write(Log.ERROR, log.tag, "setCategories it's not initialized yet", null, null);
        } else if (list == null) {
            Logger.write(Log.WARN, log.tag, "setCategories can't save null", null, null);
        } else {
            // Two separate arrays are made: one serves getCategories, the other goes into
            // cachedCategories for the background task submitted next.
            categories = list.toArray(new String[0]);
            cachedCategories.set(list.toArray(new String[0]));
            executor.execute(new androidx.emoji2.text.k_2(this, 2));
        }
    }
}
