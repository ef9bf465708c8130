/*
 * A predicate over views that picks out the WidgetHostView whose cell equals the given point.
 */
package changewallpaper;

import android.graphics.Point;
import android.view.View;

import home.WidgetHostView;

/** Finds the widget host at a cell of the workspace. */
public final class CellPositionMatcher {
    public final Point cell;

    public CellPositionMatcher(Point cell) {
        this.cell = cell;
    }

    public boolean matches(View view) {
        // Views of any other type never match; Point.equals compares both x and y.
        return view instanceof WidgetHostView && cell.equals(((WidgetHostView) view).cell);
    }
}
