package app.search;

import android.view.View;

import com.yandex.launches.contacts.ContactsManager;

import query.QueryExecutor;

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

}
