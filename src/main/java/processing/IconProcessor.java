/*
 * Draws the icon into a new ARGB bitmap of the same size, inset by a padding fraction on every
 * side. A circular clip is applied first when requested. The mask is then stretched over the whole
 * bitmap with a Porter-Duff mode that keeps or erases the icon's pixels. The finished bitmap is
 * wrapped in Result.
 */
package processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import util.IconUtils;

/**
 * Fits an icon into a pack's shape: shrinks it by padding on each side, clips it to a circle when
 * circular, then keeps it inside the mask (intersect) or cuts the mask out of it.
 */
public class IconProcessor {
    public Bitmap mask;
    /**
     * A fraction of each dimension, applied per side: 0.1 on a 100 px icon leaves an 80 px drawn
     * area.
     */
    public float padding;
    /**
     * Defaults to false; assign it directly before process to get a round clip.
     */
    public boolean circular;

    public IconProcessor(Context context, Bitmap mask, float padding, float scale) {
        this.mask = mask;
        this.padding = padding;
    }

    public Result process(Bitmap icon, Bitmap background, String name, boolean opaque, boolean scaled, boolean intersect, IconUtils.BackgroundMode mode) {
        int width = icon.getWidth();
        int height = icon.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (circular) {
            Path circle = new Path();
            // The clip covers both the icon and the mask drawing. On a 120 by 100 icon it is
            // centred at (60, 50) with radius 50.
            circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        // Rounded per axis: width 100 with padding 0.125 gives dx 13 (12.5 rounds up), so the icon
        // is drawn from x 13 to 87.
        int dx = Math.round(width * padding);
        int dy = Math.round(height * padding);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(icon, null, new Rect(dx, dy, width - dx, height - dy), paint);
        if (mask != null) {
            // DST_IN keeps icon pixels only where the mask is opaque, and DST_OUT erases them
            // there. The mask covers the full bitmap, not just the padded area.
            paint.setXfermode(new PorterDuffXfermode(intersect ? PorterDuff.Mode.DST_IN : PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(mask, null, new Rect(0, 0, width, height), paint);
        }
        // Detaches the canvas from out, so nothing draws into the returned bitmap through it.
        canvas.setBitmap(null);
        return new Result(out);
    }

    public static class Result {
        public final Bitmap bitmap;

        public Result(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
