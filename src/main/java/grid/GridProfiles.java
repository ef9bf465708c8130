/*
 * get builds a new GridProfile from the column and row preferences on each call, whatever type is
 * asked for.
 */
package grid;

import app.layout.GridProfile;
import app.layout.GridType;
import app.prefs.FlagHelper;
import app.prefs.Preference;

/** The size of each grid, as the grid settings say. */
public final class GridProfiles {
    private GridProfiles() {}

    public static GridProfile get(GridType type) {
        return new GridProfile(FlagHelper.getInt(Preference.gridColumns), FlagHelper.getInt(Preference.gridRows));
    }
}
