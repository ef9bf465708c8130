/*
 * A shared config whose position is null until reload copies the stored flag. Later flag changes
 * show only after the next reload.
 */
package search;

import app.prefs.FlagHelper;
import app.prefs.Preference;

/** Where the search bar goes, as the settings say: "top" or "above_dock". */
public class SearchConfig {
    public static final SearchConfig INSTANCE = new SearchConfig();

    public String position;

    public void reload() {
        position = FlagHelper.getString(Preference.searchWidgetPosition);
    }
}
