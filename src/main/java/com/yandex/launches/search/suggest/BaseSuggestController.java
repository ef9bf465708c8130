/*
 * Gives suggest controllers no-op defaults for the lifecycle, query, and grid hooks, so a subclass
 * overrides only what it needs. Visibility is applied to whatever view getSuggestView returns. A
 * permission grant re-runs the subclass's refreshSuggestions.
 */
package com.yandex.launches.search.suggest;

import android.view.View;

import com.yandex.launches.search.SearchRootView;

import app.search.SuggestViewController;
import search.SearchProvider;

/**
 * Base of the primary suggest blocks. The hooks do nothing unless a block overrides them; a
 * contacts permission grant refreshes the suggests.
 */
public abstract class BaseSuggestController implements SuggestViewController {
    /**
     * Set by the subclass constructor; the base class itself never reads it.
     */
    public SearchRootView rootView;
    public SearchProvider searchProvider;

    @Override
    public void open() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void close() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setSuggestVisible(boolean visible) {
        // getSuggestView may return null; then the call does nothing.
        View view = getSuggestView();
        if (view != null) {
            // Hidden uses GONE, so the block takes no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onQueryTextChange(String newText) {
    }

    @Override
    public void applyGridConfig() {
    }

    @Override
    public void onPermissionGranted() {
        // Lets a block re-query once new data, such as contacts, can be read.
        refreshSuggestions();
    }

    public void onSearchSubmit() {
    }

    public void onAttachedDelayed() {
    }

    public void onDetached() {
    }

    public void refreshLayout() {
    }

    public void onQueryTyped(String query) {
    }

    public void onKeyboardSubmit(String query) {
    }
}
