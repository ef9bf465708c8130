/*
 * Copies two launcher tables into memory as ContentValues rows: favorites, filtered by the
 * caller's selection and ordered by _id, and every workspace screen, ordered by screenRank.
 */
package app.setup;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/** Home-screen items and screens as read from a launcher database. */
public class DatabaseContent {
    public final ArrayList<ContentValues> items = new ArrayList<>();
    public final ArrayList<ContentValues> screens = new ArrayList<>();

    /** Reads the items matching the selection (all for null) and every screen. */
    public void load(SQLiteDatabase db, String selection) {
        read(db.query("favorites", null, selection, null, null, null, "_id"), items);
        read(db.query("workspaceScreens", null, null, null, null, null, "screenRank"), screens);
    }

    /**
     * Appends each cursor row as a fresh ContentValues, and the finally closes the cursor even if
     * a conversion throws. Calling load twice adds to the lists rather than replacing them.
     */
    private static void read(Cursor cursor, ArrayList<ContentValues> into) {
        try {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                into.add(values);
            }
        } finally {
            cursor.close();
        }
    }
}
