/*
 * Shows an engine's text suggestions under the search input. The constructor adds the row
 * container to the root's suggest block, and destroy removes it. updateQuery asks the search
 * provider on the query executor and posts the answer to the main thread. The answer is shown only
 * if the query has not changed meanwhile. show rebuilds the rows and tells the root to update. A
 * tap opens a search and reports statistics; a long press fills the input.
 */
package com.yandex.launches.search.suggest;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.statistics.Statistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import search.SuggestResponse;
import searchcore.QueryExecutor;
import searchcore.SearchInputViewHolder;

/**
 * The suggests of an engine without a rich view: the engine's suggestions for the query, one a
 * row. A tap searches the row's text; a long press puts it into the input.
 */
public final class WebSuggestViewController extends BaseSuggestController {
    public final LinearLayout suggestView;
    /**
     * Bound to the main looper, so results from the executor come back on the UI thread before
     * touching views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The list the rows were built from. It is sent with click statistics, so position indexes
     * into it.
     */
    public List<String> shownSuggests = Collections.emptyList();
    /**
     * Never null: updateQuery turns null into the empty string. The result callback compares
     * against it to drop stale answers.
     */
    public String query = "";

    public WebSuggestViewController(SearchRootView root) {
        this.rootView = root;
        this.searchProvider = root.getSearchProvider();
        this.suggestView = new LinearLayout(root.getContext());
        suggestView.setOrientation(LinearLayout.VERTICAL);
        root.getSuggestBlock().addView(suggestView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The engine is asked on the query's executor; an answer for an older query is dropped. */
    @Override
    public void updateQuery(QueryExecutor queryExecutor, final String query, String refinedQuery) {
        this.query = query == null ? "" : query;
        // Blank text, or no executor or provider, clears the rows at once without asking the
        // engine.
        if (this.query.trim().isEmpty() || queryExecutor == null || searchProvider == null) {
            show(Collections.<String>emptyList());
            return;
        }
        // A copy of the query at submit time; the result check compares it with the field as it is
        // later.
        final String asked = this.query;
        queryExecutor.submit(new Runnable() {
            @Override
            public void run() {
                SuggestResponse answer = searchProvider.getSuggestions(asked);
                // A null answer or null list becomes an empty list, so show always gets a list.
                final List<String> suggestions = answer != null && answer.suggestions != null ? answer.suggestions : Collections.<String>emptyList();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops stale answers. For example, typing "ca" then "cat" sets query to
                        // "cat"; when the answer for "ca" arrives, the strings differ and it is
                        // ignored.
                        if (asked.equals(WebSuggestViewController.this.query)) {
                            show(suggestions);
                        }
                    }
                });
            }
        });
    }

    public void show(List<String> suggestions) {
        // Copied, so later changes to the caller's list do not change what the statistics see.
        shownSuggests = new ArrayList<>(suggestions);
        suggestView.removeAllViews();
        // 12 dp in pixels. For example, a density of 2.0 gives 24 px on every side.
        int padding = (int) (12 * suggestView.getResources().getDisplayMetrics().density);
        for (int i = 0; i < shownSuggests.size(); i++) {
            final String text = shownSuggests.get(i);
            // Captured per row, so each click reports its own index.
            final int position = i;
            TextView row = new TextView(suggestView.getContext());
            row.setText(text);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSuggestClick(text, position);
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SearchInputViewHolder holder = rootView.getSearchInputViewHolder();
                    if (holder != null) {
                        holder.setText(text);
                    }
                    // Returning true consumes the long press, so a tap does not follow it.
                    return true;
                }
            });
            suggestView.addView(row);
        }
        // Called after every rebuild, including an empty one.
        rootView.postSuggestsUpdate();
    }

    public void onSuggestClick(String text, int position) {
        searchProvider.openSearch(text);
        // Reports the prepared query text, the full shown list, and the row's index.
        Statistics.reportQuery(searchProvider.getSourcePackage(), "query", searchProvider.prepareQuery(text), shownSuggests, position);
        rootView.setRequestReset(true);
    }

    @Override
    public View getSuggestView() {
        return suggestView;
    }

    /** The rows are text; no view is an item the root counts. */
    @Override
    public int indexOfSuggestView(View view) {
        return -1;
    }

    @Override
    public void refreshSuggestions() {
        QueryExecutor queryExecutor = rootView.getQueryExecutor();
        // Asks again for the stored query with the root's current executor and no refined query;
        // stale-answer checks still apply.
        updateQuery(queryExecutor, query, null);
    }

    @Override
    public void destroy() {
        suggestView.removeAllViews();
        // Rows are removed first, then the container leaves the root's suggest block.
        rootView.getSuggestBlock().removeView(suggestView);
    }
}
