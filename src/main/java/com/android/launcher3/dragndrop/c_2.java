package com.android.launcher3.dragndrop;

/**
 * How a drag starts (drag options); the defaults start a plain drag.
 */
public class c_2 {
    /** Told when the drag ends (b), if set. */
    public b_2 listener;

    /** Hears the end of a drag: the drag and whether its drop succeeded. */
    public abstract static class b_2 {
        public abstract void b(e_2.b_2 dragObject, boolean success);
    }
}
