/*
 * Stores launcher-wide name/value strings in one SQLite table and serves them through the
 * ContentProvider calls. Every call takes the row name from the uri's last path segment and
 * ignores any selection or selection arguments passed in, so each call touches at most one name.
 * Writes that change a row then go through notifyChange, which announces the change only when the
 * uri asks for it. The helper is built in onCreate, and the database file is first opened by the
 * first read or write.
 */
package com.yandex.launches.model;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The launcher's global name/value preferences: content://<authority>/globalPreferences/<name>.
 * Reads and writes go to the row of the name in the path; with "?notify=true" a change is
 * announced on the uri.
 */
public class LauncherGlobalPreferencesProvider extends ContentProvider {

    /** The provider's authority; GlobalPreferences sets it on its first use. */
    public static String authority;

    /**
     * Also used as the suffix of the item MIME type that getType returns.
     */
    private static final String TABLE = "globalPreferences";

    private SQLiteOpenHelper openHelper;

    @Override
    public boolean onCreate() {
        // Building the helper opens no file; getReadableDatabase or getWritableDatabase creates or
        // opens global_preferences.db on first use.
        openHelper = new SQLiteOpenHelper(getContext(), "global_preferences.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // name is UNIQUE, so insert's CONFLICT_REPLACE overwrites an existing name instead
                // of adding a second row for it.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, name TEXT UNIQUE, value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The last path segment excludes the query string, so
        // .../globalPreferences/foo?notify=true selects the row named foo.
        return openHelper.getReadableDatabase().query(TABLE, projection, "name = ?",
                new String[] {uri.getLastPathSegment()}, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/" + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The name from the uri is written into the caller's ContentValues and overrides any name
        // it already held.
        values.put("name", uri.getLastPathSegment());
        // On a duplicate name, SQLite's REPLACE deletes the old row and inserts a new one, so the
        // returned id can differ from the earlier one; -1 means the insert failed.
        long id = openHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only the row with the uri's name can match, so count is 0 or 1, and nothing is announced
        // when it is 0.
        int count = openHelper.getWritableDatabase().update(TABLE, values, "name = ?", new String[] {uri.getLastPathSegment()});
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = openHelper.getWritableDatabase().delete(TABLE, "name = ?", new String[] {uri.getLastPathSegment()});
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        // Both conditions are needed: without notify=true, or once the provider has no context,
        // the write happens silently.
        if ("true".equals(uri.getQueryParameter("notify")) && context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
