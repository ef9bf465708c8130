package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** The home screens: a page per screen of the launcher's database, in rank order. */
public class Workspace extends FrameLayout {
    public final List<Long> screenIds = new ArrayList<>();

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScreen(long screenId) {
        screenIds.add(screenId);
        addView(new FrameLayout(getContext()));
    }

    public int getPageCount() {
        return getChildCount();
    }

    /** The page of the screen, or -1. */
    public int getPageIndexForScreenId(long screenId) {
        return screenIds.indexOf(screenId);
    }
}
