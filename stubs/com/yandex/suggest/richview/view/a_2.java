package com.yandex.suggest.richview.view;

import com.yandex.launches.search.suggest.SuggestControllerAdapter;

import suggestmvp.SearchController;

/** Stand-in for the suggest SDK's rich view controller (an outside library): the SuggestController over the view's presenter. */
public class a_2 extends SuggestControllerAdapter {
    /** The presenter. */
    public final SearchController a;

    public a_2(SearchController presenter) {
        super(presenter);
        this.a = presenter;
    }
}
