package com.yandex.launches.viewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import j0.d0_2;
import j0.p0;

import viewutil.InsetsListener;

public class FrameLayoutWithInsets extends FrameLayout {

    public p0 systemWindowInsets;
    public static final int DEFAULT_INSET_FLAGS = 0;

    public FrameLayoutWithInsets(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Insets are handled by InsetsListener instead of the default system-window fitting.
        setFitsSystemWindows(false);
        d0_2.i_2.u(this, new InsetsListener(this));
    }

    public p0 getSystemWindowInsets() {
        return systemWindowInsets;
    }

    /**
     * Once insets are stored, each added child triggers d0_2.q with them. Before the first insets
     * arrive, nothing extra happens.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (systemWindowInsets != null) {
            d0_2.q(this, systemWindowInsets);
        }
    }
}
