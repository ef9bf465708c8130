/*
 * Lets the suggest blocks report app actions, suggest launches, and state changes to the search
 * root.
 */
package com.yandex.launches.search.suggest;

/**
 * What the suggest blocks tell the search root: actions on suggested apps and changes of the
 * suggest state.
 */
public interface SuggestCallbacks {

    /**
     * Called with no arguments, so the receiver must already know which app is meant.
     */
    void onUninstallApp();

    void onAddAppToHomescreen();

    /** A suggest was picked for launch. */
    void onSuggestActivated();

    /** A suggest block's state changed: event tells the kind of change, position the item count or index. */
    void onStateChanged(int event, int position);
}
