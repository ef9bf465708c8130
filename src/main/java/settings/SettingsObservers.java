/*
 * Builds the content uri for a settings key and registers observers on it.
 */
package settings;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

/** Change notifications of the settings store: one content uri per key, under the global preferences. */
public final class SettingsObservers {

    private SettingsObservers() {}

    public static Uri uri(Context context, String key) {
        return Uri.parse("content://" + context.getPackageName() + ".global_preferences/globalPreferences/" + key);
    }

    public static void register(Context context, String key, ContentObserver observer) {
        // With notifyForDescendants set to true, the observer also hears changes to uris below the
        // key's uri.
        context.getContentResolver().registerContentObserver(uri(context, key), true, observer);
    }
}
