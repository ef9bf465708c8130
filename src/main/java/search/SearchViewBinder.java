/*
 * Sets the search view's vertical gravity from the configured position: only the exact value "top"
 * gives Gravity.TOP, and any other value, null included, gives Gravity.BOTTOM.
 */
package search;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class SearchViewBinder {
    private SearchViewBinder() {}

    /** Places the search bar in its frame: at the top, or at the bottom above the dock. */
    public static void bind(View searchView, SearchConfig config) {
        ViewGroup.LayoutParams params = searchView.getLayoutParams();
        // Only frame-layout params carry a gravity, so under any other parent the view is left
        // unchanged.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = "top".equals(config.position) ? Gravity.TOP : Gravity.BOTTOM;
            searchView.setLayoutParams(params);
        }
    }
}
