package com.yandex.launches.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The root view of all apps, holding its pages. */
public class AllAppsRoot extends FrameLayout {

    public AllAppsRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays out and draws the pages again. */
    public void update() {
        requestLayout();
        invalidate();
    }
}
