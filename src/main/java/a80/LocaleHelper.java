/*
 * Reads the locale that the app's resources are currently shown in, for callers that hold a
 * Context.
 */
package a80;

import android.content.Context;

import java.util.Locale;

public final class LocaleHelper {

    private LocaleHelper() {}

    /** The locale the app's resources are shown in. */
    public static Locale getLocale(Context context) {
        // Index 0 is the highest-priority locale of the configuration's list.
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
