/*
 * Exposes a SuggestPresenter through the SuggestController interface and casts it to
 * SearchController on each call. The presenter must therefore be a SearchController at runtime, or
 * a ClassCastException follows. Session and query calls pass straight through. Each setter of the
 * nested StateEditor returns the editor itself, so calls can be chained.
 */
package com.yandex.launches.search.suggest;

import com.yandex.suggest.SearchContext;

import lang.ObjectUtils;
import suggestapi.SuggestController;
import suggestmvp.SearchController;
import suggestmvp.SuggestPresenter;

public class SuggestControllerAdapter implements SuggestController {
    public final SuggestPresenter presenter;
    public final SuggestController.StateEditor stateEditor;

    public SuggestControllerAdapter(SuggestPresenter presenter) {
        this.presenter = presenter;
        this.stateEditor = new SuggestStateEditor(presenter);
    }

    @Override
    public void reloadSuggests() {
        ((SearchController) this.presenter).reloadSuggests();
    }

    @Override
    public SuggestController.StateEditor getStateEditor() {
        return this.stateEditor;
    }

    /**
     * Same sequence as RichSuggestController.updateQuery: clear queryFromSuggest, cancel the
     * request scheduler, then pass the query with the caller's second argument.
     */
    @Override
    public void onQueryChanged(String query, int which) {
        SearchController presenter = (SearchController) this.presenter;

        presenter.queryFromSuggest = false;
        presenter.requestScheduler.cancel();
        presenter.onQueryChanged(query, which, false);
    }

    /**
     * A running session is finished with an empty string first, so this method never starts a
     * session on top of an earlier one.
     */
    @Override
    public void startSession(SearchContext context) {
        if (((SearchController) this.presenter).isSessionStarted()) {
            ((SearchController) this.presenter).finishSession("");
        }

        ((SearchController) this.presenter).startSession(context);
    }

    @Override
    public void finishSession(String text) {
        ((SearchController) this.presenter).finishSession(text);
    }

    @Override
    public boolean isSessionStarted() {
        return ((SearchController) this.presenter).isSessionStarted();
    }

    public static class SuggestStateEditor implements SuggestController.StateEditor {
        public final SuggestPresenter presenter;

        public SuggestStateEditor(SuggestPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * Location, tracking info and enabled state go straight to the presenter with no change
         * check.
         */
        @Override
        public SuggestController.StateEditor setLocation(double latitude, double longitude) {
            ((SearchController) this.presenter).setLocation(latitude, longitude);
            return this;
        }

        @Override
        public SuggestController.StateEditor setTrackingInfo(String requestId, String trackingSourceString) {
            ((SearchController) this.presenter).setTrackingInfo(requestId, trackingSourceString);
            return this;
        }

        @Override
        public SuggestController.StateEditor setEnabled(boolean state) {
            ((SearchController) this.presenter).setEnabled(state);
            return this;
        }

        /**
         * Notifies only when the tracking query changes, so setting the same value twice triggers
         * a single onStateChanged.
         */
        @Override
        public SuggestController.StateEditor setTrackingQuery(String trackingQuery) {
            SearchController pres = (SearchController) this.presenter;
            if (!ObjectUtils.equal(pres.state.f, trackingQuery)) {
                pres.state.f = trackingQuery;
                pres.onStateChanged();
            }

            return this;
        }

        /**
         * Same change check for the location flag: setting true and then true again notifies once.
         */
        @Override
        public SuggestController.StateEditor setUserLocationAllowed(boolean allowUserLocation) {
            SearchController pres = (SearchController) this.presenter;
            if (pres.state.k != allowUserLocation) {
                pres.state.k = allowUserLocation;
                pres.onStateChanged();
            }

            return this;
        }

        /**
         * Acts only when the checked state field is non-null; otherwise nothing is reset and
         * nothing is notified.
         */
        @Override
        public SuggestController.StateEditor clearIdentity() {
            SearchController pres = (SearchController) this.presenter;
            if (pres.state.b.b != null) {
                pres.state.a(null, null);
                pres.onStateChanged();
            }

            return this;
        }
    }
}
