/*
 * A PathDrawable that can be given another path later while keeping its box, paint and size.
 */
package drawables;

import android.graphics.RectF;


/** A path drawable whose shape changes to another path of the same box (play and pause, like empty and full). */
public class MorphableDrawable extends PathDrawable {
    public PathParser.PathNode[] current;

    public MorphableDrawable(int pathRes, PathParser.PathNode[] nodes, RectF box, int color, float density) {
        super(pathRes, nodes, box, color, density);
        current = nodes;
    }

    public void morphTo(PathParser.PathNode[] nodes) {
        // The whole shape is replaced at once, and current keeps the nodes last set.
        current = nodes;
        setNodes(nodes);
    }
}
