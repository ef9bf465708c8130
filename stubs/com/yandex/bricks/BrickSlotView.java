package com.yandex.bricks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the brick view library's slot placeholder (outside code): an empty view in a layout. */
public class BrickSlotView extends View {
    public BrickSlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
