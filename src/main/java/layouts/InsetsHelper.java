/*
 * Moves a child view's margins when window insets change, adding only the difference between old
 * and new, so margins the child already had are kept.
 */
package layouts;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class InsetsHelper {

    private InsetsHelper() {}

    /** Moves the child's margins on the chosen sides by the change from oldInsets to newInsets. */
    public static void apply(View child, Rect newInsets, Rect oldInsets, boolean left, boolean top, boolean right, boolean bottom) {
        // The child's layout params must be MarginLayoutParams, or the cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        if (left) {
            // If the top inset goes from 24 to 48, topMargin grows by 24, and going back removes
            // it again; equal old and new insets change nothing.
            lp.leftMargin += newInsets.left - oldInsets.left;
        }
        if (top) {
            lp.topMargin += newInsets.top - oldInsets.top;
        }
        if (right) {
            lp.rightMargin += newInsets.right - oldInsets.right;
        }
        if (bottom) {
            lp.bottomMargin += newInsets.bottom - oldInsets.bottom;
        }
        // Setting the params again makes the view request a new layout with the changed margins.
        child.setLayoutParams(lp);
    }
}
