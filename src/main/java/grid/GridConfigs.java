/*
 * Builds a fresh GridConfig on each call from the grid-columns preference; the type argument
 * doesn't change the result.
 */
package grid;

import app.layout.GridType;
import app.prefs.FlagHelper;
import app.prefs.Preference;

/** The grid settings of each grid type. */
public final class GridConfigs {

    private GridConfigs() {
    }

    /** One grid's settings. */
    public static final class GridConfig {
        public final int columnCount;

        public GridConfig(int columnCount) {
            this.columnCount = columnCount;
        }
    }

    /** Every grid takes the home screen's column count, so search lines up with it. */
    public static GridConfig get(GridType type) {
        // Read on every call, so a changed preference shows up in the next config.
        return new GridConfig(FlagHelper.getInt(Preference.gridColumns));
    }
}
