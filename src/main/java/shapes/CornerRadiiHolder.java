/*
 * A plain mutable holder; path stays null until some caller builds it. radii uses the eight-value
 * layout of Path.addRoundRect.
 */
package shapes;

import android.graphics.Path;
import android.graphics.RectF;

/** The radii of a rounded clip (x and y for each of four corners), its bounds and its path. */
public class CornerRadiiHolder {
    public float[] radii = new float[8];
    public RectF bounds = new RectF();
    public Path path;
}
