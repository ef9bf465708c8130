/*
 * Tracker that turns every operation into a no-op. Observers are never stored or told of changes,
 * and triggers are never set up or synced, so the inherited initialized flag stays false and the
 * sync flag is never touched.
 */
package androidx.room;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.HashMap;

import database.Database;

// Tracker that ignores every call made to it.
@SuppressLint("RestrictedApi")
public final class NoOpInvalidationTracker extends InvalidationTracker {
    /**
     * Passes empty maps and no tables, so the base tracks nothing. Every override below does
     * nothing at all.
     */
    public NoOpInvalidationTracker(RoomDatabase database) {
        // An empty table set also means that any base code that is not overridden finds nothing to
        // match.
        super(database, new HashMap<>(), Collections.emptyMap(), new String[0]);
    }

    @Override
    public void addObserver(InvalidationTracker.Observer observer) {
    }

    @Override
    public void j() {
    }

    @Override
    public void c(Database db) {
    }

    @Override
    public void k(Database db) {
    }

    @Override
    public void notifyObserversByTableNames(String... tables) {
    }

    @Override
    public void e() {
    }

    @Override
    public void removeObserver(InvalidationTracker.Observer observer) {
    }

    @Override
    public void h() {
    }

}
