/*
 * Reads, writes and watches named string preferences held by a content provider. Every accessor
 * starts from one cached base URI and appends the preference name as a path segment; query and
 * update also select by the name column. Writes try an update first and insert a new row only when
 * no row matched.
 */
package app.adapters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.yandex.launches.model.LauncherGlobalPreferencesProvider;

import app.guard.LauncherGuard;
import utils.Logger;

public final class GlobalPreferences implements BaseColumns
{
	/**
	 * Built on first use and reused afterwards, so an authority set later does not change it.
	 */
	public static Uri baseUri;

	public static Uri getBaseUri(Context context) 
	{
		if (baseUri == null) 
		{
			StringBuilder builder = new StringBuilder().append("content://");
            String authority = LauncherGlobalPreferencesProvider.authority;
            // If the provider has no authority yet, the guard is initialised and a fixed authority
            // is assigned before the URI is built.
            if (authority == null) {
                LauncherGuard.init(context);
                LauncherGlobalPreferencesProvider.authority = "com.yandex.launches.global_preferences";
                authority = LauncherGlobalPreferencesProvider.authority;
            }
            StringBuilder sb = builder.append(authority)
            	.append('/').append("globalPreferences")
            	.append('?').append("notify");
            // The URI ends with the query notify=true.
            baseUri = Uri.parse(sb.append('=').append(true).toString());
		}
		return baseUri;
	}
	
	public static String getPreference(Context context, String key) 
	{
		ContentResolver resolver = context.getContentResolver();
        String selection = "name = ?";
        String[] selectionArgs = {key};
        String result = null;

        // The key is appended without encoding, so it must already be a valid path segment.
        Uri uri = getBaseUri(context).buildUpon().appendEncodedPath(key).build();
        String[] projection = {"value"};
        // Returns null when the query throws, when the cursor is null or when no row matches; the
        // error is logged only in the first case.
        try {
            Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Logger.error("GlobalPreferences", "Failed to query preferences", e);
        }

        return result;

	}
	
	public static void setPreference(Context context, String key, String value) 
	{
		ContentValues values = new ContentValues();
        Uri uri = getBaseUri(context).buildUpon().appendEncodedPath(key).build();
        values.put("value", value);

        ContentResolver resolver = context.getContentResolver();
        // A zero update count means no row had this name: for example, the first write of a key
        // updates zero rows, then inserts a row with both name and value.
        if (resolver.update(uri, values, "name = ?", new String[] {key}) == 0) {
            values.put("name", key);
            resolver.insert(uri, values);
        }
	}
	
	public static void registerObserver(Context context, String name, ContentObserver observer)
	{
		ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            // Passing true also notifies the observer of changes to URIs below this preference's
            // path.
            resolver.registerContentObserver(getBaseUri(context).buildUpon().appendEncodedPath(name).build(), true, observer);
        }
	}
	
}
