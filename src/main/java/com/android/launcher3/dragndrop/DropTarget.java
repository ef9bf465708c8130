/*
 * Declares the drop-target type, whose nested DragObject carries the dragged item to drag-end
 * listeners.
 */
package com.android.launcher3.dragndrop;

import model.BoundItem;

/**
 * A place items can be dropped on (a drop target).
 */
public interface DropTarget {

    /** One drag in progress: the item dragged and whether the drag view's clean-up waits for the drop animation. */
    class DragObject {
        public BoundItem dragInfo;
        /**
         * Starts false, so the drag view is cleaned up without waiting unless a target sets it.
         */
        public boolean deferDragViewCleanup;

        public DragObject(BoundItem dragInfo) {
            this.dragInfo = dragInfo;
        }
    }
}
