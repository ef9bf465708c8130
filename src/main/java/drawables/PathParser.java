/*
 * Wraps androidx PathParser so the rest of the app handles its own node type. parse turns path
 * data into androidx nodes and wraps each one; toPath unwraps them in the same order and has
 * androidx draw them into the given Path.
 */
package drawables;

import android.graphics.Path;

/** Vector path data ("M8,5 L19,12 Z") as nodes, one a command, and back to a Path. */
public final class PathParser {
    private PathParser() {}

    public static PathNode[] parse(String pathData) {
        androidx.core.graphics.PathParser.PathDataNode[] data =
                androidx.core.graphics.PathParser.createNodesFromPathData(pathData);
        PathNode[] nodes = new PathNode[data.length];
        for (int i = 0; i < data.length; i++) {
            // Each wrapper holds the androidx node itself rather than a copy, so toPath hands
            // those same objects back to androidx.
            nodes[i] = new PathNode(data[i]);
        }
        return nodes;
    }

    public static void toPath(PathNode[] nodes, Path path) {
        androidx.core.graphics.PathParser.PathDataNode[] data =
                new androidx.core.graphics.PathParser.PathDataNode[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            data[i] = nodes[i].data;
        }
        androidx.core.graphics.PathParser.PathDataNode.nodesToPath(data, path);
    }

    /** One command of the path data with its values. */
    public static final class PathNode {
        public final androidx.core.graphics.PathParser.PathDataNode data;

        PathNode(androidx.core.graphics.PathParser.PathDataNode data) {
            this.data = data;
        }
    }
}
