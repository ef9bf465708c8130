/*
 * Keeps the preview's crop as a centre point and a scale on the renderer. setImage centres the
 * image, and updateCrop works out the cover scale whenever the image or the view size changes.
 * Drags move the centre, which is always clamped so the visible window stays inside the image.
 * getCrop turns the centre and scale into a rectangle in image pixels.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import tiles.TiledView;

/**
 * The wallpaper preview: the image covers the content view and, while touch is on, can be dragged
 * within its edges. getCrop tells the part of the image in view.
 */
public class CropView extends TiledView {
    public static final int DEFAULT_MODE = 0;

    private boolean touchEnabled;
    private float lastX;
    private float lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Queues one renderer update; androidx.room.b0_2 case 1 draws it. */
    public void requestRendererUpdate() {
        // The counter rises at once on the calling thread, while the drawing waits until the
        // view's message queue runs the posted task.
        renderer.pendingUpdates++;
        post(new androidx.room.b0_2(this, 1));
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The colour around an image that does not cover the view. */
    public void setFillColor(int color) {
        contentView.setBackgroundColor(color);
    }

    @Override
    public void setImage(Bitmap image) {
        super.setImage(image);
        renderer.centerX = image.getWidth() / 2f;
        renderer.centerY = image.getHeight() / 2f;
        updateCrop();
    }

    private int contentWidth() {
        int width = contentView.getLayoutParams().width;
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed width is used; otherwise the
        // view's own width counts.
        return width > 0 ? width : getWidth();
    }

    /** Scales the image to cover the content view, and keeps the view within the image. */
    public void updateCrop() {
        Bitmap image = renderer.tileRenderer.model;
        int width = contentWidth();
        // Before layout, or without an image, nothing changes and the earlier scale stays.
        if (image == null || width == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080 by 1920 view over a 2000 by 2000 image gives max(0.54, 0.96) = 0.96, so
        // the image fills the height and overflows the width.
        renderer.scale = Math.max((float) width / image.getWidth(), (float) getHeight() / image.getHeight());
        // A zero move only clamps the centre again for the new scale; here halfWidth becomes
        // 562.5, so centreX stays within 562.5..1437.5.
        moveBy(0, 0);
    }

    private void moveBy(float dx, float dy) {
        Bitmap image = renderer.tileRenderer.model;
        float halfWidth = contentWidth() / 2f / renderer.scale;
        float halfHeight = getHeight() / 2f / renderer.scale;
        renderer.centerX = Math.max(halfWidth, Math.min(image.getWidth() - halfWidth, renderer.centerX + dx));
        renderer.centerY = Math.max(halfHeight, Math.min(image.getHeight() - halfHeight, renderer.centerY + dy));
        contentView.invalidate();
    }

    /** The part of the image in view, in image pixels; the whole image before it is laid out. */
    public RectF getCrop() {
        Bitmap image = renderer.tileRenderer.model;
        if (renderer.scale <= 0) {
            // The image must be set; while the scale is still 0, the whole image is returned.
            return new RectF(0, 0, image.getWidth(), image.getHeight());
        }
        float halfWidth = contentWidth() / 2f / renderer.scale;
        float halfHeight = getHeight() / 2f / renderer.scale;
        return new RectF(renderer.centerX - halfWidth, renderer.centerY - halfHeight,
                renderer.centerX + halfWidth, renderer.centerY + halfHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCrop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || renderer.tileRenderer.model == null || renderer.scale <= 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Screen movement is divided by the scale to get image pixels, with the sign flipped
            // so the image follows the finger: a 96 px drag to the right at scale 0.96 moves the
            // centre 100 px left.
            moveBy((lastX - event.getX()) / renderer.scale, (lastY - event.getY()) / renderer.scale);
        }
        // Updated on every event, including the first down, so each move is measured from the
        // previous position.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
