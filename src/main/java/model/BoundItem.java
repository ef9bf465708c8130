/*
 * Holds an item's type and span; the getters clip the span to a given grid, so spanX 4 on a
 * 3-column grid gives 3.
 */
package model;

import layout.GridMetrics;

/**
 * An item bound to the launcher's model: an app (itemType 0), a shortcut or a widget, with the
 * cells it takes on a grid.
 */
public class BoundItem {
    public static final int ITEM_TYPE_APPLICATION = 0;

    public int itemType = ITEM_TYPE_APPLICATION;
    /** Cells taken on the workspace grid; an icon takes one. */
    public int spanX = 1;
    public int spanY = 1;

    /** The columns the item takes on the grid, never more than it has. */
    public int getSpanX(GridMetrics grid) {
        return Math.min(spanX, grid.columnCount);
    }

    /** The rows the item takes on the grid, never more than it has. */
    public int getSpanY(GridMetrics grid) {
        return Math.min(spanY, grid.rowCount);
    }
}
