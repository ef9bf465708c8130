/*
 * Gives the ratio of icon sizes between two grid types, as read from the Grids metrics.
 */
package launcherutil;

import app.layout.GridType;

import grids.Grids;

/** Compares icon sizes between grids. */
public final class IconScale {

    private IconScale() {
    }

    /** The size of an icon on grid type to its size on grid base: 60 px to 48 px gives 1.25. */
    public static float getRatio(GridType type, GridType base) {
        // The cast makes the division floating point, so a base icon size of 0 gives infinity or
        // NaN rather than an exception.
        return (float) Grids.getMetrics(type).iconSize / Grids.getMetrics(base).iconSize;
    }
}
