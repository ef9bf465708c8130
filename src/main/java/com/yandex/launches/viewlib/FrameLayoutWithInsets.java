/*
 * A FrameLayout that takes window insets through an InsetsListener rather than fitsSystemWindows.
 * Once insets are stored, it sends them again whenever a child is added, so children added late
 * still get them. This class only reads systemWindowInsets.
 */
package com.yandex.launches.viewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import viewutil.InsetsListener;

public class FrameLayoutWithInsets extends FrameLayout {

    public WindowInsetsCompat systemWindowInsets;
    public static final int DEFAULT_INSET_FLAGS = 0;

    public FrameLayoutWithInsets(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Turned off so the framework does not apply insets as padding on this view. The listener
        // installed next handles them instead.
        setFitsSystemWindows(false);
        ViewCompat.setOnApplyWindowInsetsListener(this, new InsetsListener(this));
    }

    public WindowInsetsCompat getSystemWindowInsets() {
        return systemWindowInsets;
    }

    /**
     * Once insets are stored, each added child triggers ViewCompat.dispatchApplyWindowInsets with them. Before the first insets
     * arrive, nothing extra happens.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (systemWindowInsets != null) {
            // Dispatches from this layout down, so the existing children receive the insets again
            // as well.
            ViewCompat.dispatchApplyWindowInsets(this, systemWindowInsets);
        }
    }
}
