package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import changewallpaper.CellPositionMatcher;

/** The home screen's page: it holds the widget hosts. */
public class Workspace extends FrameLayout {

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The widget host the matcher finds, or null; this workspace has one page, so the flag changes nothing. */
    public View findHostView(boolean currentPageOnly, CellPositionMatcher matcher) {
        for (int i = 0; i < getChildCount(); i++) {
            if (matcher.matches(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
