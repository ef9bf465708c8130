package com.yandex.alicekit.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** Stand-in for the assistant kit's vertical seek bar (an outside library): a plain seek bar. */
public class VerticalSeekView extends SeekBar {
    public VerticalSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
