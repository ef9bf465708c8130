package qn;

import android.content.Context;

import a80.LocaleHelper;

public final class SearchAppHelper {

    private SearchAppHelper() {}

    /** The Russian logos and search are shown to a Russian locale. */
    public static boolean isRussia(Context context) {
        return "RU".equals(LocaleHelper.getLocale(context).getCountry());
    }
}
