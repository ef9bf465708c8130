/*
 * A LinearLayout sized by an AspectRatioMeasurer in the same way as the ConstraintLayout variant.
 * onMeasure passes the specs through the measurer and measures with the results. The
 * single-argument constructor reads no XML attributes, so the measurer keeps its defaults until
 * onExternalAttributes or a setter supplies values. @Keep stops code shrinking from removing the
 * class, which reflective inflation needs.
 */
package com.yandex.launches.viewlib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import annotations.ViewAnnotation;

import viewutil.AspectRatioMeasurer;
import viewutil.AutoSizeable;

@ViewAnnotation
@Keep
public class FixedAspectRatioLinearLayout extends LinearLayout implements AutoSizeable {
    private final AspectRatioMeasurer measurer = new AspectRatioMeasurer();

    public FixedAspectRatioLinearLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * LinearLayout only has the four-argument constructor from Lollipop on, and TargetApi records
     * that.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FixedAspectRatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Used by every constructor that receives an AttributeSet.
     */
    private void init(Context context, AttributeSet attrs) {
        measurer.readAttributes(context, attrs);
    }


    @Override
    public void onExternalAttributes(AttributeSet attrs) {
        measurer.readExternalAttributes(getContext(), attrs);
    }

    @SuppressLint("Range")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fills measurer.widthMeasureSpec and heightMeasureSpec, which the super call reads next.
        measurer.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(measurer.widthMeasureSpec, measurer.heightMeasureSpec);
    }

    /**
     * Like the other setters, clears the cached size so the next measure does not reuse a result
     * computed for the old limit.
     */
    public void setMaxHeight(float maxHeight) {
        measurer.maxHeight = maxHeight;
        measurer.cachedWidth = 0;
        measurer.cachedHeight = 0;
        requestLayout();
    }

    public void setMaxWidth(float maxWidth) {
        measurer.maxWidth = maxWidth;
        measurer.cachedWidth = 0;
        measurer.cachedHeight = 0;
        requestLayout();
    }

    public void setAspectRatio(float aspectRatio) {
        measurer.aspectRatio = aspectRatio;
        measurer.cachedWidth = 0;
        measurer.cachedHeight = 0;
        requestLayout();
    }
}
