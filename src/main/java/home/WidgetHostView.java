/*
 * A FrameLayout that holds the default view as its only child when created, and records the cell
 * it stands at.
 */
package home;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

/** Holds a widget's view (its default view) at its cell of the workspace. */
public class WidgetHostView extends FrameLayout {
    public final View defaultView;
    public final Point cell;

    public WidgetHostView(Context context, View defaultView, Point cell) {
        super(context);
        this.defaultView = defaultView;
        this.cell = cell;
        addView(defaultView);
    }
}
