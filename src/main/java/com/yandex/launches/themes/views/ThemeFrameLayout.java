package com.yandex.launches.themes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout that the app's theme styles. */
public class ThemeFrameLayout extends FrameLayout {

    public ThemeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
