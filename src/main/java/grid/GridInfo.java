/*
 * forType converts the fixed 4dp to pixels with the system display density.
 */
package grid;

import android.content.res.Resources;

import app.layout.GridType;

/** The layout of a grid's cells. */
public final class GridInfo {
    /** The space under a cell's label, in px. */
    public final int bottomPadding;

    private GridInfo(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    /** Every grid leaves 4dp under its labels. */
    public static GridInfo forType(GridType gridType) {
        // At density 2.625, 4 × 2.625 = 10.5, which rounds to 11 px.
        return new GridInfo(Math.round(4 * Resources.getSystem().getDisplayMetrics().density));
    }
}
