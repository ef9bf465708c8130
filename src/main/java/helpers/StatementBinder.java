/*
 * A single static bind maps a ContentValues entry onto SQLite bind calls by the value's runtime
 * type; index is SQLite's 1-based parameter index.
 */
package helpers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

/** Binds one value of a ContentValues to a compiled statement. */
public final class StatementBinder {

    private StatementBinder() {}

    /**
     * Binds the value under key at index: numbers as numbers, anything else as its text. A missing
     * value binds defaultValue, or NULL when that is null too.
     */
    public static void bind(int index, String key, Object defaultValue, SQLiteStatement stmt, ContentValues values) {
        Object value = values.get(key);
        if (value == null) {
            value = defaultValue;
        }
        if (value == null) {
            stmt.bindNull(index);
        } else if (value instanceof Float || value instanceof Double) {
            stmt.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            // Other Number types bind through longValue, dropping any fraction.
            stmt.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            // true binds 1 and false binds 0, since SQLite has no boolean type.
            stmt.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof byte[]) {
            stmt.bindBlob(index, (byte[]) value);
        } else {
            stmt.bindString(index, value.toString());
        }
    }
}
