/*
 * Reads the scroll range dimension once and attaches a ScrollTracker to the suggestions scroll
 * view, with a CallbackAdapter around this helper to receive its updates. getBaseHeight gives the
 * panel's smallest height.
 */
package com.yandex.launches.search;

import com.yandex.launches.R;

import app.adapters.CallbackAdapter;
import scrolling.ScrollTracker;

/**
 * The search's top panel over its suggestions: it stands taller by the part of the scroll range
 * not yet scrolled, and the suggestions are clipped as they go under it.
 */
public class SearchScrollHelper {
    public final SearchRootView rootView;
    public final int scrollRange;

    public SearchScrollHelper(SearchRootView rootView) {
        this.rootView = rootView;
        this.scrollRange = rootView.getResources().getDimensionPixelOffset(R.dimen.search_scroll_range);
        new ScrollTracker(rootView.suggestsScrollView, scrollRange, new CallbackAdapter(this));
    }

    /** The panel's height once scrolled past the range: the input and the top inset. */
    public int getBaseHeight() {
        // Recomputed on every call, so a change of the root's insets is picked up: an input of 56
        // px with a top inset of 24 px gives 80.
        return rootView.getResources().getDimensionPixelOffset(R.dimen.search_input_height) + rootView.insets.top;
    }
}
