package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import utils.Logger;

/** A folder on the home screen; its children are its items. */
public class Folder extends FrameLayout {

    public static final Logger LOGGER = new Logger("Folder");

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getItemCount() {
        return getChildCount();
    }

    /**
     * Removes the folder from its parent. Its last item, if it holds one, takes the folder's place
     * and layout.
     */
    public void dissolve() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        Logger.log(3, LOGGER.tag, "dissolve, items %d", getItemCount(), null);
        int index = parent.indexOfChild(this);
        View lastItem = getItemCount() == 1 ? getChildAt(0) : null;
        parent.removeView(this);
        removeAllViews();
        if (lastItem != null) {
            parent.addView(lastItem, index, getLayoutParams());
        }
    }
}
