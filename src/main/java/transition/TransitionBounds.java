/*
 * Mutable holder of two rectangles, both null until a caller sets them.
 */
package transition;

import android.graphics.Rect;

/** Where the widget's temperature and icon go while the weather details open or close. */
public class TransitionBounds {
    public Rect temperatureBounds;
    public Rect iconBounds;
}
