/*
 * Opens a database and, only after an SQLite failure, runs a reset once and tries a second time.
 */
package db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.concurrent.Callable;

import utils.Logger;

/** Opens a database; when that fails, the reset runs once and the open is tried again. */
public final class DatabaseOpener {

    private DatabaseOpener() {}

    public static SQLiteDatabase open(Logger logger, Callable<?> opener, Runnable reset) {
        try {
            return (SQLiteDatabase) opener.call();
        } catch (SQLiteException e) {
            Logger.error(logger.tag, "failed to open the database, reopening", e);
            reset.run();
            // If reset throws, that exception escapes as it is, and a failed second open is
            // rethrown, with checked exceptions wrapped in IllegalStateException; the sibling
            // catch never sees either.
            try {
                return (SQLiteDatabase) opener.call();
            } catch (Exception again) {
                throw again instanceof RuntimeException ? (RuntimeException) again : new IllegalStateException(again);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }
}
