/*
 * Wraps one RichSuggestController with its app and contact suggests switched off. It forwards
 * query, view, theme, and teardown calls to that controller. Hooks it does not override stay the
 * no-ops of BaseSuggestController. setSuggestVisible acts on the rich controller's view, because
 * getSuggestView returns it.
 */
package com.yandex.launches.search.suggest;

import android.view.View;

import com.yandex.launches.search.SearchRootView;

import app.theme.Theme;
import app.theme.ThemeListener;
import searchcore.QueryExecutor;

/**
 * The rich suggest view without apps and contacts, for when a block of their own shows them. It
 * leaves the work to a RichSuggestController.
 */
public final class RichSuggestCustomViewController extends BaseSuggestController implements ThemeListener {
    public final RichSuggestController rich;

    public RichSuggestCustomViewController(SearchRootView root) {
        this.rootView = root;
        // Fills the inherited fields, which the base class does not set itself.
        this.searchProvider = root.getSearchProvider();
        this.rich = new RichSuggestController(root);
        // Switched off once at construction. Nothing here turns them back on, so this controller's
        // view never shows apps or contacts.
        rich.suggestView.setAppSuggestsEnabled(false);
        rich.suggestView.setContactSuggestsEnabled(false);
    }

    @Override
    public void updateQuery(QueryExecutor queryExecutor, String query, String refinedQuery) {
        rich.updateQuery(queryExecutor, query, refinedQuery);
    }

    @Override
    public View getSuggestView() {
        return rich.getSuggestView();
    }

    @Override
    public int indexOfSuggestView(View suggestView) {
        // Answers with the rich controller's positions, so indices refer to its view.
        return rich.indexOfSuggestView(suggestView);
    }

    @Override
    public void refreshSuggestions() {
        rich.refreshSuggestions();
    }

    @Override
    public void applyTheme(Theme theme) {
        rich.applyTheme(theme);
    }

    @Override
    public void close() {
        // close and destroy are forwarded so the rich controller tears down its own parts; the
        // base versions would do nothing.
        rich.close();
    }

    @Override
    public void destroy() {
        rich.destroy();
    }
}
