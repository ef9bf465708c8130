/*
 * A ConstraintLayout whose size comes from an AspectRatioMeasurer. onMeasure passes the incoming
 * specs to the measurer and measures with the specs it produces. Ratio and limits are read from
 * XML in the constructor, can be read again through onExternalAttributes, and can be set in code.
 */
package com.yandex.launches.viewlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewutil.AspectRatioMeasurer;
import viewutil.AutoSizeable;

public class FixedAspectRatioConstraintLayout extends ConstraintLayout implements AutoSizeable {

    public final AspectRatioMeasurer measurer = new AspectRatioMeasurer();

    public FixedAspectRatioConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        measurer.readAttributes(context, attrs);
    }

    @Override
    public void onExternalAttributes(AttributeSet attrs) {
        measurer.readExternalAttributes(getContext(), attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measurer.measure(widthMeasureSpec, heightMeasureSpec);
        // Must follow measure(), which fills in the specs read here.
        super.onMeasure(measurer.widthMeasureSpec, measurer.heightMeasureSpec);
    }

    /**
     * Each setter clears the measurer's cached width and height along with the new value, then
     * requests layout so onMeasure runs again.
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

    public float getAspectRatio() {
        return measurer.aspectRatio;
    }
}
