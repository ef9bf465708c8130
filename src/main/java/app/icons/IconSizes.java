/*
 * Ties a grid type to an icon size in pixels; instances come only from forGrid, because the
 * constructor is private.
 */
package app.icons;

import app.adapters.RequestParams;
import app.layout.GridType;

/** The icon size of a grid, in px. */
public final class IconSizes {
    public final GridType gridType;
    public final int iconSize;

    private IconSizes(GridType gridType, int iconSize) {
        this.gridType = gridType;
        this.iconSize = iconSize;
    }

    /** Every grid shows icons at the launcher's icon size. */
    public static IconSizes forGrid(GridType gridType) {
        // The size is read from RequestParams.iconSize at this call, so a later change there does
        // not reach an IconSizes already made.
        return new IconSizes(gridType, RequestParams.iconSize);
    }
}
