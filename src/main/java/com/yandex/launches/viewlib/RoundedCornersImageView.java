/*
 * Image view that clips its drawing to a rounded rectangle. The constructor fills every corner
 * radius from one styled dimension, onDraw rebuilds the cached clip path whenever the view size
 * differs from the cached bounds, and setCornerRadii swaps the radii and rebuilds the path at
 * once.
 */
package com.yandex.launches.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import shapes.CornerRadiiHolder;

import styles.ViewStyleables;

public final class RoundedCornersImageView extends AppCompatImageView {

    public CornerRadiiHolder cornerState = new CornerRadiiHolder();

    public RoundedCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray styleAttributes = null;
        try {
            styleAttributes = context.obtainStyledAttributes(attrs, ViewStyleables.RoundedCornersImageView);
            // First styleable attribute, 0 when absent; the same value goes into every slot of the
            // radii array.
            final float rad = styleAttributes.getDimension(0, 0);

            CornerRadiiHolder radiiState = this.cornerState;
            for (int i = 0, size = radiiState.radii.length; i < size; i++) {
                radiiState.radii[i] = rad;
            }
        } finally {
            if (styleAttributes != null) {
                styleAttributes.recycle();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Saved so that restoreToCount undoes the clip after the image is drawn.
        int stateID = canvas.save();
        CornerRadiiHolder state = cornerState;
        int width = getWidth();
        int height = getHeight();
        // Rebuild the clip path only when the view size changed
        if (Float.compare(state.bounds.right, width) != 0
                || Float.compare(state.bounds.bottom, height) != 0) {
            state.bounds.set(0, 0, width, height);
            Path newPath = new Path();
            state.path = newPath;
            newPath.addRoundRect(state.bounds, state.radii, Path.Direction.CW);
        }
        Path clip = cornerState.path;
        // No clip is applied when no path exists yet or the path is empty; the image then draws
        // square.
        if (clip != null && !clip.isEmpty()) {
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(stateID);
    }

    public void setCornerRadii(float[] radiiArray) {
        // Keeps the caller's array itself; Path.addRoundRect reads eight values from it, an x and
        // a y radius per corner.
        cornerState.radii = radiiArray;
        Path newPath = new Path();
        cornerState.path = newPath;
        newPath.addRoundRect(cornerState.bounds, cornerState.radii, Path.Direction.CW);
        invalidate();
    }
}
