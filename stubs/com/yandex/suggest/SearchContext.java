package com.yandex.suggest;

/** Stand-in for the suggest SDK's search context (an outside library): each query searched in it goes to the provider's history. */
public class SearchContext {
    public final SuggestProvider provider;
    public String lastQuery;

    public SearchContext(SuggestProvider provider) {
        this.provider = provider;
    }

    /** Records a searched query. */
    public void A(String query) {
        lastQuery = query;
        if (provider != null) {
            provider.addToHistory(query);
        }
    }
}
