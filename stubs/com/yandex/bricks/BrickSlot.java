package com.yandex.bricks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the brick view library's slot (outside code): a frame showing one brick's view, whose
 * lifecycle it runs.
 */
public class BrickSlot extends FrameLayout {

    public BrickSlot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the placeholder's place in its parent, with its id and layout. */
    public BrickSlot(BrickSlotView placeholder) {
        super(placeholder.getContext());
        setId(placeholder.getId());
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(placeholder);
            parent.removeViewAt(index);
            parent.addView(this, index, placeholder.getLayoutParams());
        }
    }

    public void setBrick(Brick brick) {
        removeAllViews();
        addView(brick.getView());
        brick.bind(brick.getView());
    }
}
