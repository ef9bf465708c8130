/*
 * A FrameLayout wrapping a 4 by 4 CellLayout that holds the folder's items. rearrangeChildren
 * repacks the items' cell tags into the first cells. dissolve removes the folder and moves a
 * single remaining item into the folder's slot in the parent.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.util.Log;

import app.adapters.BoundItem;
import utils.Logger;

/** A folder on the home screen; its grid (content) holds its items. */
public class Folder extends FrameLayout implements BoundItem {

    public static final Logger LOGGER = new Logger("Folder");

    /** The folder's grid, where a drop places the item dragged, at the cell it targets. */
    public final CellLayout content;
    public int[] targetCell;
    public BoundItem dragItem;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new CellLayout(context, null);
        content.setGridSize(4, 4);
        addView(content);
    }

    /** Packs the grid's items into its first cells, row by row, in the order they hold now. */
    public void rearrangeChildren(boolean animate) {
        // Resetting to the same size clears every mark before the items are marked again.
        content.setGridSize(content.countX, content.countY);
        for (int i = 0; i < content.getChildCount() && i < content.countX * content.countY; i++) {
            View child = content.getChildAt(i);
            // Child i goes to (i % countX, i / countX), so on the 4 by 4 grid the child at i = 5
            // lands at (1, 1); children past the sixteenth keep their old tags and are not marked.
            content.markCells(i % content.countX, i / content.countX, 1, 1, true);
            child.setTag(new int[]{i % content.countX, i / content.countX});
        }
    }

    /** Leaves the grid it was bound into. */
    @Override
    public void unbind() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public int getItemCount() {
        return content.getChildCount();
    }

    /**
     * Removes the folder from its parent. Its last item, if it holds one, takes the folder's place
     * and layout.
     */
    public void dissolve() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        Logger.log(Log.DEBUG, LOGGER.tag, "dissolve, items %d", getItemCount(), null);
        int index = parent.indexOfChild(this);
        // Only a folder with exactly one item hands it over; with more items, or none, they all
        // leave along with the folder.
        View lastItem = getItemCount() == 1 ? content.getChildAt(0) : null;
        parent.removeView(this);
        // Detaches the item from the folder's grid first, because a view that still has a parent
        // cannot be added to another.
        content.removeAllViews();
        if (lastItem != null) {
            // The folder's tag (its cell) moves to the item, so a CellLayout parent marks that
            // cell in onViewAdded; the index and layout params keep the folder's place.
            lastItem.setTag(getTag());
            parent.addView(lastItem, index, getLayoutParams());
        }
    }
}
