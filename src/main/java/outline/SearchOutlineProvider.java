/*
 * Clips a view to a rounded rectangle whose top edge follows the scroll view's current scroll
 * position, so content scrolled above it is cut away. Android asks getOutline only when the
 * outline is rebuilt, so the clip reflects scrollY as of that moment.
 */
package outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ScrollView;

import com.yandex.launches.search.SearchScrollHelper;

/**
 * The suggestions' outline: their part in sight below the scroll position, its corners rounded by
 * what the top panel still stands out (top).
 */
public class SearchOutlineProvider extends ViewOutlineProvider {
    private final ScrollView scrollView;
    private final float top;

    public SearchOutlineProvider(SearchScrollHelper helper, ScrollView scrollView, float top) {
        this.scrollView = scrollView;
        this.top = top;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Worked example: scrollY 120 on a 400 px tall view keeps rows 120 to 400, with every
        // corner of radius top.
        outline.setRoundRect(0, scrollView.getScrollY(), view.getWidth(), view.getHeight(), top);
    }
}
