/*
 * Linear layout that draws its children in reverse order, so the first child is drawn last and
 * lies on top.
 */
package com.yandex.launches.viewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reverts the draw order of its children.
 */
public class ReversedLinearLayout extends LinearLayout {

    public ReversedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int drawOrder) {
        // With 3 children, draw steps 0, 1, 2 map to children 2, 1, 0.
        return childCount - drawOrder - 1;
    }
}
