/*
 * Immutable pair of column and row counts for a grid layout.
 */
package app.layout;

/** A grid's size in cells. */
public class GridProfile {
    public final int columns;
    public final int rows;

    public GridProfile(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }
}
