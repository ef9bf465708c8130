/*
 * A FrameLayout cell that holds a children scale, plus a ScaleState snapshot that records a cell
 * and its scale at the moment an animation begins.
 */
package com.yandex.launches.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A cell of the drag grid; its children are drawn at a scale. */
public class DragGridCellLayout extends FrameLayout {

    /** The state of the cell's scale animation. */
    public static class ScaleState {
        public final DragGridCellLayout cellLayout;
        public float dx;
        public float dy;
        public float childrenScale;
        public boolean repeated;

        public ScaleState(DragGridCellLayout cellLayout) {
            this.cellLayout = cellLayout;
            // Copies the scale once, at construction; later changes on the cell do not reach this
            // snapshot.
            this.childrenScale = cellLayout.getChildrenScale();
        }
    }

    /**
     * 1 means the children are drawn at full size.
     */
    private float childrenScale = 1f;

    public DragGridCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getChildrenScale() {
        return childrenScale;
    }
}
