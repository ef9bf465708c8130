/*
 * Holds static, process-wide switches for suggest behaviour.
 */
package com.yandex.launches.search.suggest;

/** Suggest settings. */
public final class SuggestConfig {

    private SuggestConfig() {
    }

    /** Switches of the suggest experiments. */
    public static final class Experiments {
        /**
         * A single mutable instance; a change is seen by every later reader.
         */
        public static final Experiments INSTANCE = new Experiments();

        /** One rich view holds the apps and contacts too, instead of a block of their own. */
        public boolean combinedSuggest = true;

        private Experiments() {
        }
    }
}
