package com.android.launcher3.dragndrop;

import android.view.View;

/**
 * A view that items are dragged out of (a drag source), told how its drag ended.
 */
public interface d_2 {
    /** Whether the dragged item may go to the app info target. */
    boolean W();

    /** Whether the dragged item may be flung to delete. */
    boolean r0();

    /** Whether the dragged item may go to the delete target. */
    boolean s0();

    /**
     * The drop ended on target: flungToDelete is set for a fling to the delete target, success when
     * the item was placed.
     */
    void h0(View target, e_2.b_2 dragObject, boolean flungToDelete, boolean success);

    /** A fling to delete has finished. */
    void z();

    /** The ratio of the source's icon size to the workspace's, for the drag view's scale. */
    float getIntrinsicIconScaleFactor();
}
