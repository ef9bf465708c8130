/*
 * Derives the region code from the country of the locale that LocaleHelper gives for the context.
 * A new Region is built on every call.
 */
package sm;

import android.content.Context;

import a80.LocaleHelper;

/** The user's region, as the search and the themes use it. */
public class RegionProvider {
    public final Context context;

    public RegionProvider(Context context) {
        this.context = context;
    }

    public Region getCurrentRegion() {
        // A locale without a country gives an empty code.
        return new Region(LocaleHelper.getLocale(context).getCountry().toUpperCase());
    }

    public static class Region {
        /** Upper case, e.g. "RU". */
        public final String code;

        public Region(String code) {
            this.code = code;
        }
    }
}
