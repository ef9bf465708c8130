/*
 * Tracks which cells of a page are taken in a boolean array indexed [x][y] and positions child
 * views by the cell stored in their int[] tag. Adding a tagged child marks its cell, and removing
 * it frees the cell. onLayout places each child at its cell's top-left corner. Items count as one
 * cell each when placed, added or removed.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.adapters.BoundItem;

/**
 * One page of a launcher grid: countX columns by countY rows of cells, each either free or taken
 * by an item.
 */
public class CellLayout extends FrameLayout {
    public int countX;
    public int countY;
    public boolean[][] occupied;

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts as a 5 by 5 grid with every cell free.
        setGridSize(5, 5);
    }

    public void setGridSize(int countX, int countY) {
        this.countX = countX;
        this.countY = countY;
        // The new array drops all previous marks, and children already added are not marked again.
        occupied = new boolean[countX][countY];
    }

    /** Marks the cells of an item placed at (cellX, cellY) as taken or free. */
    public void markCells(int cellX, int cellY, int spanX, int spanY, boolean taken) {
        // Spans running past the right or bottom edge are clipped, so only cells inside the grid
        // change.
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                occupied[x][y] = taken;
            }
        }
    }

    /** Puts the item at the cell (a view item as a child, tagged with its cell) and marks the cell taken. */
    public void placeItem(int cellX, int cellY, BoundItem item) {
        if (item instanceof View) {
            ((View) item).setTag(new int[]{cellX, cellY});
            // addView triggers onViewAdded, which marks the same cell again; items that are not
            // views are only marked here.
            addView((View) item);
        }
        markCells(cellX, cellY, 1, 1, true);
    }

    /** A child added with its cell (its tag) takes it, as one dissolving its folder takes the folder's. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child.getTag() instanceof int[]) {
            markCells(((int[]) child.getTag())[0], ((int[]) child.getTag())[1], 1, 1, true);
        }
    }

    /** A child unbound or moved away frees its cell. */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child.getTag() instanceof int[]) {
            markCells(((int[]) child.getTag())[0], ((int[]) child.getTag())[1], 1, 1, false);
        }
    }

    /** Lays each child out at the top left of its cell (its tag), the cells sharing the grid's size. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cell sizes use integer division: a 1080 px page with 5 columns gives 216 px cells, so
        // cell (2, 1) starts at x = 432. countX and countY must be above zero.
        int cellWidth = (right - left) / countX;
        int cellHeight = (bottom - top) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child without a cell tag goes to the top-left cell.
            int[] cell = child.getTag() instanceof int[] ? (int[]) child.getTag() : new int[2];
            child.layout(cell[0] * cellWidth, cell[1] * cellHeight,
                    cell[0] * cellWidth + child.getMeasuredWidth(), cell[1] * cellHeight + child.getMeasuredHeight());
        }
    }
}
