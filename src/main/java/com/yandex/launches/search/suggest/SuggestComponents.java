/*
 * Holds process-wide suggest state: caches of the last suggests for typed and empty queries, the
 * view context, and whether a rich view is active. The holder class creates the one instance the
 * first time INSTANCE is read.
 */
package com.yandex.launches.search.suggest;

import com.yandex.suggest.SuggestsContainer;

import suggestviews.SuggestViewContext;

/**
 * Suggest parts shared by every search view of the process. The search root clears them when it
 * is detached.
 */
public final class SuggestComponents {

    public static final class Holder {
        /**
         * Every search view reads and writes this one object, so what one view sets the next one
         * sees.
         */
        public static final SuggestComponents INSTANCE = new SuggestComponents();

        private Holder() {
        }
    }

    /** The suggests last shown for a typed query. */
    public SuggestsContainer suggestCache;
    /** The suggests last shown for the empty query. */
    public SuggestsContainer zeroSuggestCache;
    public SuggestViewContext suggestViewContext;
    /** Set once a rich suggest view is in use; the search background then takes its rich view key. */
    public boolean richViewEnabled;

    private SuggestComponents() {
    }
}
