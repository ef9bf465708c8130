/*
 * A plain holder of drag settings; a fresh instance has no end listener, so endDrag in Workspace
 * calls nothing.
 */
package com.android.launcher3.dragndrop;

/**
 * How a drag starts (drag options); the defaults start a plain drag.
 */
public class DragOptions {
    /** Told when the drag ends, if set. */
    public DragEndListener listener;

    /** Hears the end of a drag: the drag and whether its drop succeeded. */
    public abstract static class DragEndListener {
        /**
         * success is the flag passed to endDrag, and dragObject's dragInfo may be null.
         */
        public abstract void onDragEnd(DropTarget.DragObject dragObject, boolean success);
    }
}
