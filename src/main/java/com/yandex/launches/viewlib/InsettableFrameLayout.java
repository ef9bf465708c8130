/*
 * Frame layout that forwards window insets to its children. setInsets walks every child through
 * applyInsets with the new and the previous insets, then stores the new ones; onViewAdded gives
 * each newly added child the stored insets. applyInsets hands insets to children that are
 * themselves InsetsListeners and applies them through InsetsHelper to ordinary children. It skips
 * ViewStubs, and for children whose InsettableLayoutParams set ignoreInsets it only sets their
 * params again. The layout-params overrides keep every child's params an InsettableLayoutParams,
 * so that per-child flag can always be read.
 */
package com.yandex.launches.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.yandex.launches.themes.views.ThemeFrameLayout;

import app.animation.InsetsListener;

import styles.ViewStyleables;

import layouts.InsetsHelper;

/**
 * A FrameLayout that passes the insets it receives on to its children.
 */
public class InsettableFrameLayout extends ThemeFrameLayout implements InsetsListener {

    /**
     * Last insets received, updated in place by setInsets; getInsets returns this same object, not
     * a copy.
     */
    @ViewDebug.ExportedProperty(category = "launcher")
    public Rect insets = new Rect();

    /**
     * Layout params that let a child opt out of insets.
     */
    public static class InsettableLayoutParams extends FrameLayout.LayoutParams{

        public boolean ignoreInsets = false;

        public InsettableLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.InsettableFrameLayout_Layout);
            // Reads the first attribute of the styleable as a boolean, false when it is absent.
            ignoreInsets = a.getBoolean(0, false);
            a.recycle();
        }

        public InsettableLayoutParams(int width, int height) {
            super(width, height);
        }

        public InsettableLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public InsettableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InsettableLayoutParams generateDefaultLayoutParams() {
        return new InsettableLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public InsettableLayoutParams toInsettableLayoutParams(ViewGroup.LayoutParams params) {
        return new InsettableLayoutParams(params);
    }

    @Override
    public InsettableLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new InsettableLayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return toInsettableLayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only InsettableLayoutParams pass, so ViewGroup's addView converts any other params
        // through generateLayoutParams, with ignoreInsets starting false; this is what lets
        // applyInsets cast without checking.
        return p instanceof InsettableLayoutParams;
    }

    public Rect getInsets() {
        return insets;
    }

    public void applyInsets(View child, Rect newInsets, Rect oldInsets) {
        // ViewStubs are skipped
        if (child instanceof ViewStub) {
            return;
        }

        // Then if it implements InsetsListener, pass it the insets
        final InsettableLayoutParams lp = (InsettableLayoutParams) child.getLayoutParams();
        if (child instanceof InsetsListener) {
            ((InsetsListener) child).setInsets(newInsets);
        } else if (!lp.ignoreInsets) {
            InsetsHelper.apply(child, newInsets, oldInsets, true, true, true, true);
        } else {
            // An opted-out child gets its params set again, which requests a fresh layout.
            child.setLayoutParams(lp);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The child has had no insets yet, so an empty rect stands for the old ones.
        applyInsets(child, insets, new Rect());
    }

    @Override
    public void setInsets(Rect insets) {
        final int n = getChildCount();
        for (int i = 0; i < n; ++i) {
            // Children receive this.insets as the old value, so the copy below must come after the
            // loop.
            applyInsets(getChildAt(i), insets, this.insets);
        }
        this.insets.set(insets);
    }

}
