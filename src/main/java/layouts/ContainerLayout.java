/*
 * A LinearLayout that stacks a screen's parts first and its main content after them. Because
 * setContent adds the view before running the initializer, the initializer sees the view already
 * attached to this layout.
 */
package layouts;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A screen's container: its parts are added in order, then its main content. */
public class ContainerLayout extends LinearLayout {
    public final Context ctx;

    public ContainerLayout(Context ctx, int defStyleAttr, int defStyleRes) {
        // No attribute set is passed, so only defStyleAttr and defStyleRes style the layout.
        super(ctx, null, defStyleAttr, defStyleRes);
        this.ctx = ctx;
    }

    /** Adds a part at its own height. */
    public void addContent(View view) {
        // Each part fills the width and takes its own measured height, in the order of the calls.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds the main content; the initializer lays it out. */
    public void setContent(View view, Function1<? super View, Unit> initializer) {
        // The main content is added with default layout params and is laid out by the initializer,
        // whose Unit result is ignored.
        addView(view);
        initializer.invoke(view);
    }
}
