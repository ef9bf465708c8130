package com.yandex.suggest;

import java.util.List;

import suggests.BaseSuggest;

/** Stand-in for the suggest SDK's result of one request (an outside library): the suggests in shown order. */
public class SuggestsContainer {
    public final String query;
    public final List<BaseSuggest> suggests;

    public SuggestsContainer(String query, List<BaseSuggest> suggests) {
        this.query = query;
        this.suggests = suggests;
    }

    public List<BaseSuggest> e() {
        return suggests;
    }
}
