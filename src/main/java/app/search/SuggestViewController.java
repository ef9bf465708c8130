package app.search;

import android.view.View;

import com.yandex.launches.contacts.ContactsManager;

import searchcore.QueryExecutor;

/**
 * A suggest block that also follows the search block lifecycle and contacts permission events.
 */
public interface SuggestViewController extends SearchBlockController, ContactsManager.Listener {

    int indexOfSuggestView(View suggestView);

    void onShow();

    void onHidden();

    View getSuggestView();

    void updateQuery(QueryExecutor queryExecutor, String query, String refinedQuery);

    void setSuggestVisible(boolean visible);

    void onQueryTextChange(String newText);

    /** Asks again for the suggests of the current query, as after the installed apps change. */
    default void refreshSuggestions() {
    }

    default void onContactsChanged() {
    }

}
