package com.android.launcher3.dragndrop;

import android.view.View;

/**
 * A view that items are dragged out of (a drag source), told how its drag ended.
 */
public interface DragSource {
    /** Whether the dragged item may go to the app info target. */
    boolean canDropOnAppInfo();

    /** Whether the dragged item may be flung to delete. */
    boolean canFlingToDelete();

    /** Whether the dragged item may go to the delete target. */
    boolean canDropOnDelete();

    /**
     * The drop ended on target: flungToDelete is set for a fling to the delete target, success when
     * the item was placed.
     */
    void onDropCompleted(View target, DropTarget.DragObject dragObject, boolean flungToDelete, boolean success);

    /** A fling to delete has finished. */
    void onFlingToDeleteCompleted();

    /** The ratio of the source's icon size to the workspace's, for the drag view's scale. */
    float getIntrinsicIconScaleFactor();
}
