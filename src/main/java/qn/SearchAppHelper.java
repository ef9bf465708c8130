/*
 * Static locale and search-app checks over Configuration, the locale helper and the package
 * manager.
 */
package qn;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Locale;

import a80.LocaleHelper;

public final class SearchAppHelper {

    private SearchAppHelper() {}

    /** The first locale of the configuration. */
    public static Locale getLocale(Configuration configuration) {
        return configuration.getLocales().get(0);
    }

    /** The Russian logos and search are shown to a Russian locale. */
    public static boolean isRussia(Context context) {
        // Compares only the country code: "ru_RU" and "en_RU" both match, "ru_UA" does not.
        return "RU".equals(LocaleHelper.getLocale(context).getCountry());
    }

    /** Whether an installed search app takes web searches. */
    public static boolean isSearchAppAvailable(Context context) {
        // resolveActivity returns null when no installed activity handles ACTION_WEB_SEARCH.
        return new Intent(Intent.ACTION_WEB_SEARCH).resolveActivity(context.getPackageManager()) != null;
    }
}
