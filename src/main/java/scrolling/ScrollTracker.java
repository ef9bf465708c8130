/*
 * Registers itself on the scroll view at construction. On each scroll it reports the clamped
 * remaining-top value, always for index 0.
 */
package scrolling;

import android.view.View;
import android.widget.ScrollView;

import pager.Pager;

/**
 * Follows a scroll view: at each scroll it tells its listener how far the content's top still
 * stands within the first range pixels (range at the top, 0 once scrolled past them).
 */
public class ScrollTracker implements Pager, View.OnScrollChangeListener {
    public interface ScrollListener {
        void applyScrollOutline(Pager item, int index, float top);
    }

    private final int range;
    private final ScrollListener listener;

    public ScrollTracker(ScrollView view, int range, ScrollListener listener) {
        this.range = range;
        this.listener = listener;
        // A view keeps only one such listener, so this replaces any set earlier.
        view.setOnScrollChangeListener(this);
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // With range 48, scrollY 20 gives 28 and scrollY 60 gives 0; the value is never negative.
        listener.applyScrollOutline(this, 0, Math.max(0, range - scrollY));
    }
}
