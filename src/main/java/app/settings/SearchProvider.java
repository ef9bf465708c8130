/*
 * Lists the search providers offered in settings, each tied to a string resource that getLabel
 * resolves against the given context.
 */
package app.settings;

import android.content.Context;

import com.yandex.launches.R;

public enum SearchProvider {
    EMPTY(R.string.search_empty),
    YANDEX(R.string.search_yandex),
    GOOGLE(R.string.search_google),
    BING(R.string.search_bing);

    public final int labelRes;

    SearchProvider(int labelRes) {
        this.labelRes = labelRes;
    }

    public String getLabel(Context context) {
        return context.getResources().getString(this.labelRes);
    }
}
