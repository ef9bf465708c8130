package com.android.launcher3.dragndrop;

import model.BoundItem;

/**
 * A place items can be dropped on (a drop target).
 */
public interface e_2 {

    /** One drag in progress: the item dragged (f) and whether the drag view's clean-up waits for the drop animation (k). */
    class b_2 {
        public BoundItem f;
        public boolean k;

        public b_2(BoundItem dragInfo) {
            this.f = dragInfo;
        }
    }
}
