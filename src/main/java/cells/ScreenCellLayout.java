/*
 * Adds to CellLayout a first-fit search for a free block of cells, scanning cell indices in
 * row-major order and checking each candidate against the occupied grid.
 */
package cells;

import android.content.Context;
import android.util.AttributeSet;

import com.android.launcher3.CellLayout;

/** A workspace screen: a cell page that can say where an item would fit. */
public class ScreenCellLayout extends CellLayout {

    public ScreenCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks for spanX by spanY free cells, row by row from the cell with index from (row-major).
     * On success the top-left cell goes to result (when given) and true is returned.
     */
    public boolean findVacantCell(int[] result, int spanX, int spanY, int from) {
        // A negative from starts at cell 0, and a from at or past countX * countY finds nothing;
        // on a 5 by 5 grid, index 7 is cell (2, 1).
        for (int index = Math.max(from, 0); index < countX * countY; index++) {
            int x = index % countX;
            int y = index / countX;
            // Blocks that would run past the right or bottom edge are skipped before the occupancy
            // check, so isVacant never reads outside the array; on a 5 by 5 grid a 2 by 2 search
            // skips index 4, because 4 + 2 > 5.
            if (x + spanX > countX || y + spanY > countY || !isVacant(x, y, spanX, spanY)) {
                continue;
            }
            if (result != null) {
                result[0] = x;
                result[1] = y;
            }
            return true;
        }
        return false;
    }

    /**
     * True only when every cell of the block is free; occupied is indexed [x][y].
     */
    private boolean isVacant(int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }
}
