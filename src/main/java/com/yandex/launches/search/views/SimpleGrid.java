/*
 * ViewGroup that lays out its children in a single row of equal-width columns, one child per
 * column. onMeasure gives each child an exact width equal to the padded width divided by
 * columnCount, with unlimited height. It then takes the tallest child plus vertical padding as its
 * own height. onLayout places the children side by side and centers each one vertically unless
 * alignTop is set. The addView overloads refuse any child beyond columnCount, so the count must be
 * set before children are added.
 */
package com.yandex.launches.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SimpleGrid extends ViewGroup {

    /**
     * This must be positive before measuring, because onMeasure divides by it and zero throws
     * ArithmeticException. With zero columns, every addView also throws.
     */
    public int columnCount;
    public boolean alignTop;

    public SimpleGrid(Context context) {
        super(context);
    }

    public SimpleGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // In RTL layouts the columns are filled from the right
            int absoluteIndex = rtl ? (columnCount - 1 - i) : i;
            // Every child has the width onMeasure gave it, so column k starts k widths past the
            // left padding. With 4 columns in RTL, child 0 lands in column 3.
            int childLeft = getPaddingLeft() + absoluteIndex * child.getMeasuredWidth();

            int childTop = getPaddingTop();

            if (!alignTop) {
                // Centering uses the padded area. For a height of 100 inside the padding and a
                // child of 60, the child's top is paddingTop + 20.
                childTop += (bottom - top - getPaddingTop() - getPaddingBottom() - child.getMeasuredHeight()) / 2;
            }

            child.layout(childLeft, childTop,
                    childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec's size for AT_MOST and EXACTLY, and 0 for UNSPECIFIED.
        int width = ViewGroup.getDefaultSize(0, widthMeasureSpec);

        // Integer division drops the remainder. 1000 pixels of content over 3 columns gives each
        // child 333 pixels and leaves 1 pixel unused at the end of the row.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                (width - getPaddingLeft() - getPaddingRight()) / columnCount,
                MeasureSpec.EXACTLY
        );
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int maxHeight = 0;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);

            child.measure(childWidthSpec, childHeightSpec);

            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }

        // The height fits the tallest child, so an empty grid measures only its vertical padding.
        setMeasuredDimension(
                width,
                getPaddingTop() + maxHeight + getPaddingBottom()
        );
    }

    @Override
    public void addView(View child) {
        // The check runs before the child is added. With 4 columns, the fifth child throws
        // IllegalStateException and the grid keeps its first four.
        if (getChildCount() >= columnCount) {
            throw new IllegalStateException("SimpleGrid cannot have more than " + columnCount + " direct children");
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() >= columnCount) {
            throw new IllegalStateException("SimpleGrid cannot have more than " + columnCount + " direct children");
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        if (getChildCount() >= columnCount) {
            throw new IllegalStateException("SimpleGrid cannot have more than " + columnCount + " direct children");
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, LayoutParams params) {
        if (getChildCount() >= columnCount) {
            throw new IllegalStateException("SimpleGrid cannot have more than " + columnCount + " direct children");
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (getChildCount() >= columnCount) {
            throw new IllegalStateException("SimpleGrid cannot have more than " + columnCount + " direct children");
        }
        super.addView(child, width, height);
    }

    /**
     * This only stores the count; a new measure and layout pass is needed before it affects
     * existing children.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public void setAlignTop(boolean alignTop) {
        this.alignTop = alignTop;
    }
}
