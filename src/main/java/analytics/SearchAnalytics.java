/*
 * Gives the reporting code the search bar's position, read from the settings flag anew on each
 * call.
 */
package analytics;

import app.prefs.FlagHelper;
import app.prefs.Preference;

public final class SearchAnalytics {
    private SearchAnalytics() {}

    /** The search bar's position as the settings hold it, for the reports. */
    public static String currentPosition() {
        return FlagHelper.getString(Preference.searchWidgetPosition);
    }
}
