package com.yandex.glagol.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** Stand-in for the remote-device UI library's track seek bar (an outside library): a plain seek bar. */
public class GlagolSeekView extends SeekBar {
    public GlagolSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
