/*
 * Gathers a PathDrawable's settings through setters and passes them all to its constructor in
 * build(). setPath resolves the nodes through DrawableFactory at once, so nodes always match the
 * last resource set.
 */
package drawables;

import android.content.Context;
import android.graphics.RectF;


/** Configures a PathDrawable: its path data (a string resource), the box the path is drawn in and its color. */
public class PathDrawableBuilder {
    public final Context context;
    public int pathRes;
    public PathParser.PathNode[] nodes;
    /** The path's own coordinates, scaled to the drawable's bounds. */
    public RectF bounds;
    public int color;

    public PathDrawableBuilder(Context context) {
        this.context = context;
    }

    public void setPath(int pathRes) {
        this.pathRes = pathRes;
        this.nodes = DrawableFactory.paths(context, pathRes);
    }

    /** A square box of the given side. */
    public void setSize(float size) {
        bounds = new RectF(0, 0, size, size);
    }

    public PathDrawable build() {
        // The density is read from the context at build time, and bounds stays null unless setSize
        // ran.
        return new PathDrawable(pathRes, nodes, bounds, color, context.getResources().getDisplayMetrics().density);
    }
}
