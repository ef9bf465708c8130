/*
 * Wraps a suggest controller so that each search starts with a fresh session. Text input starts a
 * session only if none is running.
 */
package com.yandex.launches.search.suggest;

import android.content.Context;

import com.yandex.suggest.SearchContext;

import suggestapi.SuggestController;

/**
 * Keeps one suggest session running per search: a new one finishes the running one, and typing
 * starts one when none runs.
 */
public final class SuggestSessionHelper {
    public final SuggestController controller;

    public SuggestSessionHelper(SuggestController controller) {
        this.controller = controller;
    }

    /** A null search context lets the controller make a new one. */
    public void startSession(Context context, SearchContext searchContext) {
        if (controller.isSessionStarted()) {
            // The running session is finished before a new one starts, so two sessions are never
            // open at once.
            controller.finishSession("");
        }
        // The context argument is not passed on; only the search context reaches the controller.
        controller.startSession(searchContext);
    }

    public void onTextInput(String text) {
        if (!controller.isSessionStarted()) {
            // Starts with a null search context, so the controller makes its own.
            controller.startSession(null);
        }
    }
}
