/*
 * Keeps badge counters in two SQLite tables, badges and badges_external, and exposes them through
 * a content provider. Only the launcher's own package may use query, insert, update and delete.
 * Another app can use call with method setBadgeNumber to write its own counter into
 * badges_external. UriParams turns each uri into a profile id plus optional package and class
 * filters, which become both the row selection and the values stamped on writes. Inserts go
 * through BadgeDatabaseHelper, which creates badges.db on first use and reuses two compiled INSERT
 * statements; changes notify observers of the uri unless its notify parameter says otherwise.
 */
package com.yandex.launches.badges;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.room.b0_2;

import helpers.SqlJoiner;
import helpers.StatementBinder;

import java.util.Map;
import java.util.Objects;

import androidx.collection.ArrayMap;
import utils.Logger;
import db.DatabaseOpener;
import tasks.DatabaseTask;

/**
 * Stores badge counters set by the launcher and by external apps.
 */
public final class BadgeContentProvider extends ContentProvider {
    public static final Logger LOGGER = new Logger("BadgeContentProvider");

    /**
     * Built once, on the first query, under the class lock, and shared by every instance. Each
     * exposed column maps to itself, so the strict query builder rejects any other projection
     * column.
     */
    public static Map<String, String> sProjectionMap = null;
    /**
     * Filled on the first getType call. Code 1 is the launcher badges authority and code 2 the
     * external one, each matched with or without a trailing numeric segment.
     */
    public static UriMatcher sUriMatcher;

    /**
     * Guards creation of databaseHelper and of sUriMatcher.
     */
    public final Object lock = new Object();

    /**
     * Null until getDatabaseHelper first runs.
     */
    public BadgeDatabaseHelper databaseHelper;

    public BadgeContentProvider() {
    }

    /**
     * query, insert, update and delete run this first. It calls LauncherGuard.verify, then throws
     * IllegalArgumentException when the binder caller's package is not com.yandex.launches, which
     * leaves other apps only call and getType.
     */
    public final void checkCallerIsLauncher() {
        Context context = Objects.requireNonNull(getContext());
        app.guard.LauncherGuard.verify(context);
        if (!"com.yandex.launches".equals(getCallingPackage())) {
            throw new IllegalArgumentException("Only launcher itself can access this method, called from "+getCallingPackage());
        }
    }

    /**
     * Creates the helper at most once, under the lock. The helper's constructor opens the writable
     * database and compiles its statements, so the first call does disk work.
     */
    public final BadgeDatabaseHelper getDatabaseHelper() {
        synchronized (lock) {
            if (databaseHelper == null) {
                databaseHelper = new BadgeDatabaseHelper(getContext());
            }
        }
        return databaseHelper;
    }

    /**
     * Synchronized on the instance, so concurrent opens run one at a time. query, update and
     * delete use the returned database for direct SQL; call and insert invoke it but ignore the
     * result, because their rows go through the helper's statements.
     */
    public synchronized SQLiteDatabase getDatabase() {
        return DatabaseOpener.open(LOGGER, new DatabaseTask(this, 2), new b0_2(this, 14));
    }

    /**
     * Only method setBadgeNumber with a non-empty extras bundle writes anything; any other method,
     * or null or empty extras, returns null. On success the caller gets its own bundle back with
     * rowId added, which is -1 when there is no context or the insert failed.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = null;
        if ("setBadgeNumber".equals(method)) {
            if (extras != null && extras.size() > 0) {
                // A caller may set only its own counter: the package extra must be present,
                // non-null and equal to getCallingPackage(). Example: app com.a sending
                // package=com.b fails, is logged, and gets null.
                boolean isValidBundle = extras.containsKey("package") && extras.getString("package") != null &&
                        Objects.equals(extras.getString("package"), getCallingPackage());

                if (!isValidBundle) {
                    Logger.error(LOGGER.tag,
                            String.format("Calling package [%s] has tried to change badges for a different app: [%s]",
                                    getCallingPackage(), Objects.toString(extras.getString("package"), "null")),
                            new IllegalArgumentException("The app can only change badges counter for itself"));
                }

                if (!isValidBundle) {
                    return null;
                }

                final ContentValues values = new ContentValues();
                // Every extra, badges_count included, is stored as its string form, and a null
                // extra stays null. Keys other than package, class, badges_count and profile_id
                // stay in values, but the compiled insert binds only those four.
                for (String key : extras.keySet()) {
                    values.put(key, Objects.toString(extras.get(key), null));
                }
                // A missing class becomes the any wildcard, which readers map back to null. It
                // also lets ON CONFLICT REPLACE match an earlier row for the same app, because
                // SQLite treats NULLs in a unique key as distinct.
                if (values.getAsString("class") == null) {
                    values.put("class", "any");
                }

                long rowId;
                final Context context = getContext();
                if (context == null) {
                    rowId = -1;
                } else {
                    getDatabase();
                    // Put after the copy loop, so the current profile always overrides any
                    // profile_id extra the caller sent.
                    values.put("profile_id", BadgeProfiles.getProfileId(getContext()));
                    rowId = insertRow(values, "badges_external", BadgeUris.getExternalBadgesUri(Objects.requireNonNull(context)));
                    notifyUriChanged(BadgeUris.getExternalBadgesUri(context));
                }

                // The caller's own bundle is changed in place and returned as the result.
                extras.putLong("rowId", rowId);
                result = extras;
            }
        }
        return result;
    }

    /**
     * Turns SQLiteFullException into -1. The uri is used only in the log message.
     */
    public final long insertRow(ContentValues values, String table, Uri uri) {
        try {
            return getDatabaseHelper().insertRow(table, values);
        } catch (SQLiteFullException e) {
            Logger.error(LOGGER.tag, "failed to insert "+ uri, e);
            return -1L;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The selection and selectionArgs arguments are ignored. Rows are chosen only from the uri
        // through UriParams, in the table of the uri's authority.
        checkCallerIsLauncher();

        final SQLiteDatabase db = getDatabase();
        UriParams params = new UriParams(uri);
        int count = db.delete(table(uri), params.selection, params.selectionArgs);

        // Observers are notified only when at least one row was removed.
        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }

    /**
     * Notifies when the uri has no notify parameter or has notify=true; any other value, such as
     * notify=false or notify=1, suppresses it. Does nothing when the provider has no context.
     */
    public final void notifyUriChanged(Uri uri) {
        String notify = uri.getQueryParameter("notify");
        if (notify == null || "true".equals(notify)) {
            Context context = getContext();
            if (context != null) {
                context.getContentResolver().notifyChange(uri, null);
            }
        }
    }

    /**
     * Builds the shared matcher on the first call, then runs LauncherGuard.verify and returns a
     * dir MIME type for the matched authority. Any uri matching neither authority throws
     * IllegalArgumentException.
     */
    @Override
    public String getType(Uri uri) {
        Context context = getContext();
        Objects.requireNonNull(context);
        synchronized (lock) {
            final Context nullableContext = getContext();
            if (sUriMatcher == null && nullableContext != null) {
                sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
                sUriMatcher.addURI(BadgeUris.getBadgesAuthority(nullableContext), "badges", 1);
                sUriMatcher.addURI(BadgeUris.getExternalBadgesAuthority(nullableContext), "badges", 2);
                sUriMatcher.addURI(BadgeUris.getBadgesAuthority(nullableContext), "badges/#", 1);
                sUriMatcher.addURI(BadgeUris.getExternalBadgesAuthority(nullableContext), "badges/#", 2);
            }
        }
        switch (sUriMatcher.match(uri)) {
            case 1:
                app.guard.LauncherGuard.verify(context);
                return "vnd.android.cursor.dir/com.yandex.launches.badges";
            case 2:
                app.guard.LauncherGuard.verify(context);
                return "vnd.android.cursor.dir/com.yandex.launches.badges_external";
            default:
                throw new IllegalArgumentException("Unexpected uri "+ uri);
        }
    }

    /** The table of the uri's authority, as query picks it. */
    private String table(Uri uri) {
        // Only the external badges authority yields badges_external; every other authority,
        // unknown ones included, yields badges.
        return BadgeUris.getExternalBadgesAuthority(Objects.requireNonNull(getContext())).equals(uri.getAuthority())
                ? "badges_external" : "badges";
    }

    /**
     * Launcher-only insert into badges. The uri supplies profile_id and, through its package and
     * class query parameters, the package and class, each defaulting to any; these overwrite the
     * same keys in the passed values, which are changed in place. Returns null for null values or
     * when the row id is 0 or less.
     */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues){
        checkCallerIsLauncher();

        ContentValues values;
        getDatabase();
        // UriParams is built before the null check, so a uri with no path segment throws even when
        // initialValues is null.
        final UriParams params = new UriParams(uri);

        if (initialValues == null) {
            return null;
        }
        values = initialValues;

        values.put("profile_id", params.profileId);

        if (params.className != null) {
            values.put("class", params.className);
        } else {
            values.put("class", "any");
        }
        if (params.packageName != null) {
            values.put("package", params.packageName);
        } else {
            values.put("package", "any");
        }

        long rowId = insertRow(values, "badges", uri);
        if (rowId <= 0) {
            return null;
        }

        // Example: .../badges/0 with new row 7 becomes .../badges/0/7, and observers are notified
        // on that new uri.
        uri = ContentUris.withAppendedId(uri, rowId);
        notifyUriChanged(uri);
        return uri;
    }

    /**
     * Does no setup, because the database opens on first use; it reports success only when a
     * context is attached.
     */
    @Override
    public boolean onCreate() {
        return getContext() != null;
    }

    /**
     * Launcher-only read. The passed selection and selectionArgs are ignored and replaced by the
     * uri's UriParams filter, and the strict builder limits the projection to the five mapped
     * columns. The table follows the uri's authority. The cursor is registered on the uri, so
     * notifyUriChanged for that uri reaches it.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        checkCallerIsLauncher();

        UriParams params = new UriParams(uri);

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = getDatabase();
        Context context = getContext();
        Objects.requireNonNull(context);
        String uriAuthority = uri.getAuthority();
        qb.setStrict(true);
        // Locks on the class rather than on lock, because the map is static and shared across
        // instances.
        synchronized (BadgeContentProvider.class) {
            if (sProjectionMap == null) {
                sProjectionMap = new ArrayMap<>();
                sProjectionMap.put("_id", "_id");
                sProjectionMap.put("badges_count", "badges_count");
                sProjectionMap.put("class", "class");
                sProjectionMap.put("package", "package");
                sProjectionMap.put("profile_id", "profile_id");
            }
        }
        qb.setProjectionMap(sProjectionMap);

        if (BadgeUris.getExternalBadgesAuthority(context).equals(uriAuthority)) {
            qb.setTables("badges_external");
        } else if (BadgeUris.getBadgesAuthority(context).equals(uriAuthority)) {
            qb.setTables("badges");
        }

        Cursor cursor = qb.query(db, projection, params.selection, params.selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    /**
     * Launcher-only update of rows matching the uri's filter. A null values returns 0 before the
     * database is touched, and profile_id in values is forced to the uri's profile.
     * SQLiteFullException is logged and yields 0, and observers are notified only if a row
     * changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkCallerIsLauncher();

        if (values == null) {
            return 0;
        }
        int count = 0;
        final SQLiteDatabase db = getDatabase();
        final UriParams params = new UriParams(uri);

        values.put("profile_id", params.profileId);

        try {
            count = db.update(table(uri), values, params.selection, params.selectionArgs);
        } catch (SQLiteFullException e) {
            Logger.error(LOGGER.tag, "failed to update "+ uri, e);
        }

        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }

    /**
     * Owns badges.db at schema version 3 and one compiled INSERT per table. Both statements bind
     * their parameters in the order package, class, badges_count, profile_id.
     */
    public static class BadgeDatabaseHelper extends SQLiteOpenHelper {
        public final Context context;

        private static final int VERSION = 3;

        /**
         * Compiled once in the constructor and reused by insertRow; close sets both to null.
         */
        public SQLiteStatement insertBadgesStatement;
        public SQLiteStatement insertExternalStatement;

        public BadgeDatabaseHelper(Context context) {
            super(context, "badges.db", null, VERSION);
            this.context = context;

            // Opening the database here runs onCreate or onUpgrade first, so the tables exist
            // before the statements are compiled against them.
            SQLiteDatabase db = getWritableDatabase();

            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            sb.append("INSERT INTO ");
            sb.append("badges");
            sb.append("(");
            sb.append("package");
            sb.append(',');
            sb.append("class");
            sb.append(',');
            sb.append("badges_count");
            sb.append(',');
            sb.append("profile_id");
            sb.append(") VALUES (?, ?, ?, ?)");
            insertBadgesStatement = db.compileStatement(sb.toString());

            sb.setLength(0);

            sb.append("INSERT INTO badges_external(package,class,badges_count,profile_id) VALUES (?, ?, ?, ?)");
            insertExternalStatement = db.compileStatement(sb.toString());
        }

        /**
         * Synchronized because the two statements are shared and rebound on every call. An unknown
         * table name, or a statement already cleared by close, leaves stmt null and returns -1.
         * Package, class and profile_id are bound explicitly, with NULL for null, so no value from
         * an earlier call stays bound. Both tables use ON CONFLICT REPLACE, so inserting an
         * existing package, profile and class replaces that row and returns the new row's id.
         */
        public synchronized long insertRow(String table, ContentValues initialValues) {
            long rowId = -1;
            SQLiteStatement stmt = null;

            if (table.equals("badges")) {
                stmt = insertBadgesStatement;
            } else if (table.equals("badges_external")) {
                stmt = insertExternalStatement;
            }

            if (stmt != null) {
                String packageName = initialValues.getAsString("package");
                if (packageName == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, packageName);
                }
                String className = initialValues.getAsString("class");
                if (className == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, className);
                }
                StatementBinder.bind(3, "badges_count", null, stmt, initialValues);
                String profileId = initialValues.getAsString("profile_id");
                if (profileId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, profileId);
                }

                try {
                    rowId = stmt.executeInsert();
                } catch (SQLiteFullException e) {
                    Logger.error(LOGGER.tag, "failed to insert into "+table, e);
                    rowId = -1;
                }
            }

            return rowId;
        }

        /**
         * After this, insertRow finds both statements null and returns -1 for either table.
         */
        @Override
        public synchronized void close() {
            insertBadgesStatement = null;
            insertExternalStatement = null;
            super.close();
        }

        /**
         * Creates each table if absent with a row id, a required package, class, badges_count
         * defaulting to 0, and a UNIQUE key over package and the columns SqlJoiner appends,
         * profile_id and class, whose conflicts replace the older row. The profile_id default is
         * written into the schema text as the profile id at creation time.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger.log(Log.DEBUG, LOGGER.tag, "creating new badges database", null, null);
            long profile_id = BadgeProfiles.getProfileId(context);

            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS ");
            sb.append("badges");
            sb.append(" (");
            sb.append("_id");
            sb.append(" INTEGER PRIMARY KEY,");
            sb.append("package");
            sb.append(" TEXT NOT NULL,");
            sb.append("class");
            sb.append(" TEXT,");
            sb.append("badges_count");
            sb.append(" INTEGER NOT NULL DEFAULT 0,");
            sb.append("profile_id");
            sb.append(" INTEGER DEFAULT ");
            sb.append(profile_id);
            sb.append(",");
            sb.append("UNIQUE");
            sb.append(" (");
            sb.append("package");
            SqlJoiner.append(sb, ", ", "profile_id", ", ", "class");
            sb.append(") ON CONFLICT REPLACE");
            sb.append(");");
            db.execSQL(sb.toString());

            sb.setLength(0);

            //external badges table (written from external apps)
            sb.append("CREATE TABLE IF NOT EXISTS ");
            sb.append("badges_external");
            sb.append(" (");
            sb.append("_id");
            sb.append(" INTEGER PRIMARY KEY,");
            sb.append("package");
            sb.append(" TEXT NOT NULL,");
            sb.append("class");
            sb.append(" TEXT,");
            sb.append("badges_count");
            sb.append(" INTEGER NOT NULL DEFAULT 0,");
            sb.append("profile_id");
            sb.append(" INTEGER DEFAULT ");
            sb.append(profile_id);
            sb.append(",");
            sb.append("UNIQUE");
            sb.append(" (");
            sb.append("package");
            SqlJoiner.append(sb, ", ", "profile_id", ", ", "class");
            sb.append(") ON CONFLICT REPLACE");
            sb.append(");");
            db.execSQL(sb.toString());
        }

        /**
         * Drops only badges and reruns onCreate. Because onCreate uses IF NOT EXISTS,
         * badges_external and its rows stay as they are.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.log(Log.DEBUG, LOGGER.tag, "onDowngrade triggered: %d (%d)", new Object[]{VERSION, oldVersion}, null);
            db.execSQL("DROP TABLE IF EXISTS " + "badges");
            onCreate(db);
        }

        /**
         * The steps add up: from version 1, badges is dropped and both tables are created, then
         * badges_external is dropped and created again; from version 2, only badges_external is
         * rebuilt. IF NOT EXISTS makes the second onCreate harmless for the table that survives.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.log(Log.DEBUG, LOGGER.tag, "onUpgrade triggered: %d (%d)", new Object[]{VERSION, oldVersion}, null);
            if (oldVersion < 2) {
                db.execSQL("DROP TABLE IF EXISTS " + "badges");
                onCreate(db);
            }
            if (oldVersion < 3) {
                db.execSQL("DROP TABLE IF EXISTS " + "badges_external");
                onCreate(db);
            }
        }
    }

    /**
     * Builds the row filter from a uri. The last path segment is the profile id; a non-numeric
     * segment is logged and read as profile 0, and a uri with no path segment throws. class
     * narrows the filter only together with package; with class alone, only the profile is
     * filtered. Example: .../badges/10?package=p&class=c gives package=? AND class=? AND
     * profile_id=? with args [p, c, 10].
     */
    public static class UriParams {
        public final String selection;
        public final String[] selectionArgs;
        public final int profileId;
        public final String packageName;
        public final String className;

        public UriParams(Uri uri) {
            String idString = uri.getLastPathSegment();
            if (idString == null) {
                throw new IllegalArgumentException("Missed user id parameter");
            }
            int id = 0;
            try {
                id = Integer.parseInt(idString);
            } catch (NumberFormatException nfe) {
                Logger.log(Log.ERROR, BadgeContentProvider.LOGGER.tag, "Invalid user query parameter %s", idString, null);
            }
            profileId = id;
            packageName = uri.getQueryParameter("package");
            className = uri.getQueryParameter("class");

            if (packageName != null && className != null) {
                selection = "package=? AND class=? AND profile_id=?";
                selectionArgs = new String[]{packageName, className, String.valueOf(profileId)};
            } else if (packageName != null) {
                selection = "package=? AND profile_id=?";
                selectionArgs = new String[]{packageName, String.valueOf(profileId)};
            } else {
                selection = "profile_id=?";
                selectionArgs = new String[]{String.valueOf(profileId)};
            }
        }
    }
}
