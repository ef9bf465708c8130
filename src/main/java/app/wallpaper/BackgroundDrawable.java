/*
 * A wrapper drawable: bounds, alpha and colour filter are passed to the wrapped workspace
 * drawable, and draw may fill with the colour first. setMode invalidates, so the change shows on
 * the next draw.
 */
package app.wallpaper;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The launcher's workspace over the wallpaper preview. Mode 1 (wide) draws the workspace alone, so
 * the wallpaper shows across the whole width; mode 2 (narrow) puts the background colour under it.
 */
public final class BackgroundDrawable extends Drawable {
    public final int color;
    public final Drawable workspace;
    /**
     * Only mode 2 fills with the colour; any other value draws the workspace alone, so the default
     * is the filled look.
     */
    public int mode = 2;

    public BackgroundDrawable(int color, Drawable workspace) {
        this.color = color;
        this.workspace = workspace;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the workspace the same size as this drawable; otherwise it would draw at its old
        // bounds.
        workspace.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mode == 2) {
            // drawColor fills the whole clip of the canvas, not just the bounds, before the
            // workspace is drawn over it.
            canvas.drawColor(color);
        }
        workspace.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        workspace.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        workspace.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent even in mode 2, where the fill is painted.
        return PixelFormat.TRANSLUCENT;
    }
}
