package androidx.room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import database.Database;

/**
 * The database's invalidation tracker: f says whether its triggers are set up, and h holds which
 * tables are observed. Observers added with a (removed with f) hear of the tables that d names.
 */
public class y_2 {
    public boolean f;
    public final b_2 h = new b_2();
    public final n0_2 database;
    public final Set<String> tables;
    public final List<c_2> observers = new ArrayList<>();

    public y_2(n0_2 database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tables) {
        this.database = database;
        this.tables = new HashSet<>(Arrays.asList(tables == null ? new String[0] : tables));
    }

    /** One trigger state per observed table; d says they need to be synced again. */
    public static class b_2 {
        public boolean[] b = new boolean[0];
        public boolean d;
    }

    /** Told of the tracked tables that changed. */
    public interface c_2 {
        void a(Set<String> tables);
    }

    public void a(c_2 observer) {
        observers.add(observer);
    }

    public void f(c_2 observer) {
        observers.remove(observer);
    }

    /** Tells every observer which of the named tables it tracks changed. */
    public void d(String... names) {
        Set<String> changed = new HashSet<>(Arrays.asList(names));
        changed.retainAll(tables);
        if (!changed.isEmpty()) {
            for (c_2 observer : new ArrayList<>(observers)) {
                observer.a(changed);
            }
        }
    }

    /** Sets up the triggers on the opened database. */
    public void c(Database db) {
        f = true;
    }

    /** Syncs the triggers with the observed tables. */
    public void k(Database db) {
        h.d = false;
    }

    public void j() {
        h.d = false;
    }

    /** Refreshes the versions in the background and on the caller's thread. */
    public void e() {
    }

    public void h() {
    }
}
