/*
 * The path is built once from nodes in box coordinates. Each draw maps the box onto the current
 * bounds and draws a transformed copy, so a change of bounds needs no rebuild, and setNodes
 * replaces the shape.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;


/** A filled vector path in one color, scaled from its box to the drawable's bounds. */
public class PathDrawable extends Drawable {
    public final int pathRes;
    public final RectF box;
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Path drawn = new Path();
    private final Matrix matrix = new Matrix();

    public PathDrawable(int pathRes, PathParser.PathNode[] nodes, RectF box, int color, float density) {
        this.pathRes = pathRes;
        this.box = box;
        this.density = density;
        paint.setColor(color);
        setNodes(nodes);
    }

    public void setNodes(PathParser.PathNode[] nodes) {
        // Resetting first matters: without it, toPath would add the new shape to the old one.
        path.reset();
        PathParser.toPath(nodes, path);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // FILL scales each axis on its own, so a 24×24 box drawn into 48×96 bounds is stretched 2
        // times across and 4 times down.
        matrix.setRectToRect(box, new RectF(getBounds()), Matrix.ScaleToFit.FILL);
        // Transforming into drawn leaves path unchanged, so repeated draws do not compound the
        // scaling.
        path.transform(matrix, drawn);
        canvas.drawPath(drawn, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // The box is taken as dp and multiplied by density: a box 24 wide at density 3 gives 72px.
        return Math.round(box.width() * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(box.height() * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
