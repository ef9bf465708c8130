/*
 * Holds the search bar's pixel width and height and its margins; GridProfile fills them in and
 * reads the margins back to place the bar.
 */
package layout;

import android.graphics.Rect;

/** The size of the home screen's search bar and its margins, in pixels. */
public class SearchBarMetrics {
    public final int width;
    public final int height;
    public final Rect margins;

    public SearchBarMetrics(int width, int height, Rect margins) {
        this.width = width;
        this.height = height;
        // The Rect is kept as given, so a caller who later changes it changes these margins too.
        this.margins = margins;
    }
}
