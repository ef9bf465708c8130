/*
 * Stores the home-screen items and screens in an SQLite file and serves both tables to content
 * resolvers, with the table named by the Uri's first path segment. Query, insert, update and
 * delete all run on the helper that onCreate sets up. The static helpers open their own
 * DatabaseHelper on the same file, so they work before or without the provider instance.
 * loadDefaultFavoritesIfNecessary seeds an empty database from LauncherConfig, and getSystemHome
 * finds the other system home app.
 */
package com.android.launcher3;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.adapters.AppContext;

/**
 * The launcher's own database of home-screen items (favorites) and screens (workspaceScreens).
 * Uris name the table: content://<authority>/favorites.
 */
public class LauncherProvider extends ContentProvider {

    private SQLiteOpenHelper openHelper;

    @Override
    public boolean onCreate() {
        // Building the helper opens nothing yet; the file is created or opened on the first
        // getReadable/WritableDatabase call.
        openHelper = new DatabaseHelper(getContext());
        AppContext.setLauncherProvider(this);
        // Returning true reports a successful start to the system; every other method relies on
        // openHelper having been set here.
        return true;
    }

    /** This launcher's own workspace, as its database holds it. */
    public static workspace.DatabaseContent loadWorkspace(workspace.WorkspaceLoadRequest loader) {
        workspace.DatabaseContent content = new workspace.DatabaseContent();
        // The selection from the request is passed on, so the content holds only the rows it
        // picks.
        content.load(new DatabaseHelper(loader.context).getReadableDatabase(), loader.selection);
        return content;
    }

    /**
     * Fills an empty database with the first workspace that LauncherConfig builds: imported from
     * another home where allowed, with the theme layout merged.
     */
    public static void loadDefaultFavoritesIfNecessary(Context context) {
        // Both tables are counted, so a single row in either one counts as "already filled" and
        // nothing is imported.
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        if (android.database.DatabaseUtils.queryNumEntries(db, "favorites") + android.database.DatabaseUtils.queryNumEntries(db, "workspaceScreens") > 0) {
            return;
        }
        // The import gets a fresh empty list; a null result means there is nothing to seed, and
        // the tables stay empty.
        workspace.DatabaseContent content = app.settings.LauncherConfig.importWorkspace(context, new java.util.ArrayList<>());
        if (content == null) {
            return;
        }
        for (workspace.ContentItem item : content.items) {
            ContentValues values = new ContentValues();
            values.put("title", item.title);
            values.put("intent", item.intent);
            values.put("appWidgetProvider", item.widgetProvider);
            values.put("container", item.container);
            values.put("screen", item.screen);
            values.put("cellX", item.cellX);
            values.put("cellY", item.cellY);
            values.put("itemType", item.itemType);
            // No _id is put, so SQLite gives each item a new row id; a failed insert returns -1
            // and is not checked.
            db.insert("favorites", null, values);
        }
        // A screen's rank is its position in the list: screens with ids 3 and 7, in that order,
        // are stored as (3, 0) and (7, 1).
        for (int rank = 0; rank < content.screens.size(); rank++) {
            ContentValues values = new ContentValues();
            values.put("_id", content.screens.get(rank).id);
            values.put("screenRank", rank);
            db.insert("workspaceScreens", null, values);
        }
    }

    /** The home screen the system came with, or null when there is none besides this one. */
    public static String getSystemHome(Context context) {
        android.content.Intent home = new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME);
        // Flags of 0 ask for no extra filtering, and the first system-flagged package other than
        // this app wins, in the order the package manager returns them.
        for (android.content.pm.ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            android.content.pm.ApplicationInfo app = info.activityInfo.applicationInfo;
            if ((app.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0 && !app.packageName.equals(context.getPackageName())) {
                return app.packageName;
            }
        }
        return null;
    }

    public SQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Grouping and having are always null, so callers can only filter, project and sort.
        return openHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Every table is reported as a directory type, for example
        // "vnd.android.cursor.dir/workspaceScreens".
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = openHelper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, Long.toString(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return openHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return openHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Version 1 and the file name "launcher.db" are the same for every helper, so the
            // provider and the static methods share one database.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs this only when the file does not exist yet, so both tables
            // appear together on first open.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, appWidgetProvider TEXT, container INTEGER,"
                    + " screen INTEGER, cellX INTEGER, cellY INTEGER, itemType INTEGER)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
