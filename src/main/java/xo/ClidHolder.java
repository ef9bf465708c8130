/*
 * A single shared instance whose getClid reads the stored flag on every call instead of caching
 * it.
 */
package xo;

import app.prefs.FlagHelper;
import app.prefs.Preference;

/** The partner id the search addresses carry. */
public final class ClidHolder {
    public static final ClidHolder instance = new ClidHolder();

    public String getClid() {
        return FlagHelper.getString(Preference.searchClid);
    }
}
