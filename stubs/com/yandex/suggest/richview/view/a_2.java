package com.yandex.suggest.richview.view;

import com.yandex.suggest.SearchContext;

import suggestapi.SuggestController;
import suggestmvp.SearchController;

/** Stand-in for the suggest SDK's rich view controller (an outside library): the SuggestController over the view's presenter. */
public class a_2 implements SuggestController {
    /** The presenter. */
    public final SearchController a;

    public a_2(SearchController presenter) {
        this.a = presenter;
    }

    @Override
    public void onQueryChanged(String query, int cursorPosition) {
        a.queryFromSuggest = false;
        a.requestScheduler.cancel();
        a.onQueryChanged(query, cursorPosition, false);
    }

    @Override
    public void startSession(SearchContext context) {
        a.startSession(context);
    }

    @Override
    public void finishSession(String reason) {
        a.finishSession(reason);
    }

    @Override
    public boolean isSessionStarted() {
        return a.isSessionStarted();
    }
}
