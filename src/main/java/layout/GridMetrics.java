/*
 * Derives a grid's cell and icon sizes, and the empty space above its cells, from the grid's pixel
 * size and its column and row counts.
 */
package layout;

/** The measures of one grid, in pixels: its size, its cells and their icons. */
public class GridMetrics {
    public final int columnCount;
    public final int rowCount;
    public final int width;
    public final int height;
    public final int cellWidth;
    public final int cellHeight;
    public final int iconSize;
    /** Space above (and below) the cells when they do not fill the height. */
    public final int verticalOffset;

    public GridMetrics(int columnCount, int rowCount, int width, int height) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.width = width;
        this.height = height;
        // Integer division drops any remainder, and a columnCount or rowCount of 0 throws
        // ArithmeticException.
        cellWidth = width / columnCount;
        // Cells are square at the tighter of the two sizes: 1080 by 1500 px with 5 by 5 gives
        // min(216, 300) = 216, icon 216 * 3 / 5 = 129, and offset (1500 - 1080) / 2 = 210.
        int cellSize = Math.min(cellWidth, height / rowCount);
        cellHeight = cellSize;
        iconSize = cellSize * 3 / 5;
        verticalOffset = (height - cellSize * rowCount) / 2;
    }
}
