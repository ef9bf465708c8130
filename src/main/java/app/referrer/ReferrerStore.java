/*
 * Reads the referrer string from the app's default shared preferences under the "referrer" key;
 * null means it is not known yet.
 */
package app.referrer;

import android.content.Context;
import android.preference.PreferenceManager;

/** The install referrer, once it is known. */
public final class ReferrerStore {
    public static final String KEY = "referrer";

    private ReferrerStore() {}

    public static String read(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
    }
}
