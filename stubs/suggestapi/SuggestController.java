package suggestapi;

import com.yandex.suggest.SearchContext;
import com.yandex.suggest.SuggestsContainer;

import suggestmvp.SuggestPosition;
import suggests.BaseSuggest;

/** Stand-in for the suggest SDK's controller interface (an outside library): query input and search sessions. */
public interface SuggestController {

    /** Told of the user's actions on the shown suggests. */
    interface ClickListener {
        /** state 3 is a click, 7 a long click. */
        void onSuggestAction(BaseSuggest suggest, SuggestPosition touch, int suggestState);

        void onSuggestSelected(BaseSuggest suggest);

        /** The user asked to put a suggest's text into the input; start and end mark the part to select. */
        void onTextForOmnibox(String text, int start, int end, BaseSuggest suggest);

        void onSuggestsShown(String query, SuggestsContainer container);
    }

    /** The request parameters of the suggests; each setter returns the editor. */
    interface StateEditor {
        StateEditor setLocation(double latitude, double longitude);

        StateEditor setTrackingInfo(String requestId, String trackingSourceString);

        StateEditor setEnabled(boolean state);

        StateEditor setTrackingQuery(String trackingQuery);

        StateEditor setUserLocationAllowed(boolean allowUserLocation);

        StateEditor clearIdentity();
    }

    void reloadSuggests();

    StateEditor getStateEditor();

    void onQueryChanged(String query, int cursorPosition);

    void startSession(SearchContext context);

    void finishSession(String reason);

    boolean isSessionStarted();
}
