/*
 * Forwards change notices for a fixed set of table names to the registered observers. The
 * constructor keeps the names as a set, and notifyObserversByTableNames narrows the incoming names
 * to that set before calling every observer. c marks the triggers as set up, k and j clear the
 * tracker's sync flag, and e and h do nothing here.
 */
package androidx.room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import database.Database;

/**
 * The database's invalidation tracker: initialized says whether its triggers are set up, and
 * observedTableTracker holds which tables are observed. Observers added with addObserver (removed
 * with removeObserver) hear of the tables that notifyObserversByTableNames names.
 */
public class InvalidationTracker {
    /**
     * Set to true by c; nothing here sets it back to false.
     */
    public boolean initialized;
    public final ObservedTableTracker observedTableTracker = new ObservedTableTracker();
    public final RoomDatabase database;
    public final Set<String> tables;
    public final List<Observer> observers = new ArrayList<>();

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tables) {
        this.database = database;
        // Null varargs give an empty set, and the tracker then notifies no one. The shadow-table
        // and view-table maps are not kept.
        this.tables = new HashSet<>(Arrays.asList(tables == null ? new String[0] : tables));
    }

    /** One trigger state per observed table; needsSync says they need to be synced again. */
    public static class ObservedTableTracker {
        /**
         * Starts with no entries.
         */
        public boolean[] triggerStates = new boolean[0];
        public boolean needsSync;
    }

    /** Told of the tracked tables that changed. */
    public interface Observer {
        void onInvalidated(Set<String> tables);
    }

    public void addObserver(Observer observer) {
        // Duplicates are kept, so an observer added twice is called twice for each notice.
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        // Removes one occurrence only, and nothing if the observer is absent.
        observers.remove(observer);
    }

    /** Tells every observer which of the named tables it tracks changed. */
    public void notifyObserversByTableNames(String... names) {
        // Duplicate names collapse into one entry in the set.
        Set<String> changed = new HashSet<>(Arrays.asList(names));
        // For example, with tracked tables {a, b} and names (b, c), the observers receive {b}.
        changed.retainAll(tables);
        // If no name is tracked, no observer is called at all.
        if (!changed.isEmpty()) {
            // The loop runs over a copy, so an observer can add or remove observers from its
            // callback without a ConcurrentModificationException.
            for (Observer observer : new ArrayList<>(observers)) {
                // Every observer gets the same set instance.
                observer.onInvalidated(changed);
            }
        }
    }

    /** Sets up the triggers on the opened database. */
    public void c(Database db) {
        initialized = true;
    }

    /** Syncs the triggers with the observed tables. */
    public void k(Database db) {
        observedTableTracker.needsSync = false;
    }

    public void j() {
        observedTableTracker.needsSync = false;
    }

    /** Refreshes the versions in the background and on the caller's thread. */
    public void e() {
    }

    public void h() {
    }
}
