/*
 * A FrameLayout that takes insets through InsetsListener and discards them, so insets never change
 * its layout.
 */
package com.yandex.launches.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.animation.InsetsListener;

public class NoInsetsFrameLayout extends FrameLayout implements InsetsListener {
    public NoInsetsFrameLayout(Context context) {
        super(context);
    }

    public NoInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInsets(Rect insets) {}
}
