/*
 * Builds the apps-and-contacts suggest box under the search field and keeps it in step with the
 * query. The constructor inflates a container into the root's suggest block and connects both
 * child views to the root. updateQuery runs the apps search and the contacts filter, then reorders
 * the two views depending on whether any apps matched. The last accepted query is stored so that
 * package changes can rerun the apps search. destroy undoes the constructor's listener
 * registrations and cancels pending icon requests.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.b0_2;

import com.android.launcher3.PackageChangedReceiver;
import com.yandex.launches.R;
import com.yandex.launches.contacts.ContactsManager;
import com.yandex.launches.data.MarketAppInfo;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.innersuggest.AppsSuggestView;
import com.yandex.launches.search.innersuggest.ContactsSuggestView;

import grid.GridConfigs;

import images.ImageRequest;

import app.layout.GridType;

import packages.PackageChangeListener;

import searchcore.QueryExecutor;

public class AppsContactsSuggestController implements SuggestViewController, ContactsManager.Listener, PackageChangeListener {

    public final SearchRootView root;
    public final ViewGroup container;
    public final AppsSuggestView appsView;
    public final ContactsSuggestView contactsView;
    /**
     * Whether the last updateQuery found no apps. It starts false, so the views are reordered for
     * the first time only when an apps search comes back empty.
     */
    public boolean appsEmpty;
    /**
     * Last accepted query. It stays empty until updateQuery accepts one, and while empty,
     * updateSuggestResults does not search.
     */
    public String query = "";

    public AppsContactsSuggestController(SearchRootView root) {
        this.root = root;
        ViewGroup suggestBlock = root.getSuggestBlock();
        container = (ViewGroup) LayoutInflater.from(root.getContext()).inflate(R.layout.yandex_search_suggest_app_contacts_separate, suggestBlock,
                false);
        suggestBlock.addView(container);
        appsView = container.findViewById(R.id.apps_suggest);
        contactsView = container.findViewById(R.id.contacts_suggest);
        appsView.setDataUpdateListener(root);
        appsView.setup(root);
        appsView.searchProvider = root.getSearchProvider();
        contactsView.setOnContactClickListener(root);
        contactsView.setDataUpdateListener(root);
        PackageChangedReceiver.addListener(this);
    }

    /**
     * Reruns only the apps search for the stored query and leaves the contacts unfiltered. It does
     * nothing before the first query, or while the root has no query executor.
     */
    public final void updateSuggestResults() {
        if (query.isEmpty()) {
            return;
        }
        QueryExecutor queryExecutor = root.getQueryExecutor();
        if (queryExecutor != null) {
            appsView.performQuery(queryExecutor, query);
        }
    }

    @Override
    public int indexOfSuggestView(View suggestView) {
        // Gives the index within the apps grid only, so contact views get -1.
        return appsView.appsGrid.indexOfChild(suggestView);
    }

    @Override
    public void onShow() {
        contactsView.showRequested = true;
    }

    @Override
    public void onHidden() {
    }

    @Override
    public View getSuggestView() {
        return container;
    }

    @Override
    public void updateQuery(QueryExecutor queryExecutor, String rawQuery, String refinedQuery) {
        // A null query, or one over 120 characters, leaves the stored query and both views
        // untouched. A query of 120 characters passes, and one of 121 is dropped.
        if (rawQuery == null || rawQuery.length() > 120) {
            return; // don't do anything
        }

        query = rawQuery;

        appsView.performQuery(queryExecutor, query);
        contactsView.filter(query);

        // Items are read right after the query is issued. When their emptiness flips, both views
        // are re-added with contacts first if no apps matched. For example, one query that matches
        // apps followed by one that matches none moves contacts to the top.
        boolean isAppsEmpty = appsView.items.isEmpty();
        if (appsEmpty != isAppsEmpty) {
            appsEmpty = isAppsEmpty;
            container.removeView(appsView);
            container.removeView(contactsView);
            if (appsEmpty) {
                container.addView(contactsView);
                container.addView(appsView);
            } else {
                container.addView(appsView);
                container.addView(contactsView);
            }

        }

    }

    @Override
    public void open() {
        appsView.refresh();
        // With no contacts, the block is hidden and the request set in onShow is dropped.
        if (contactsView.contactItems.isEmpty()) {
            contactsView.setVisibility(View.GONE);
            contactsView.showRequested = false;
        } else {
            contactsView.showContacts();
        }
    }

    @Override
    public void setSuggestVisible(boolean visible) {
    }

    @Override
    public void onQueryTextChange(String newText) {
    }

    @Override
    public void onPermissionGranted() {
        contactsView.post(new b0_2(this, 19));
    }

    @Override
    public void close() {
        appsView.imageLoader.reset(0);
    }

    @Override
    public void destroy() {
        // The loader is released, then the image request of each bound holder is cancelled; null
        // holders and null requests are skipped.
        appsView.imageLoader.release(true);
        for (MarketAppInfo info : appsView.boundApps.keySet()) {
            AppsSuggestView.AppViewHolder holder = appsView.boundApps.get(info);
            if (holder != null) {
                ImageRequest request = holder.imageRequest;
                if (request != null) {
                    appsView.imageLoader.cancel(request);
                }
            }
        }
        appsView.setDataUpdateListener(null);
        contactsView.setDataUpdateListener(null);
        PackageChangedReceiver.INSTANCE.removeListener(this);
    }

    @Override
    public void applyGridConfig() {
        GridType gridType = GridType.Search;
        // Both views take the Search grid's column count, and the apps item list is emptied.
        int columnCount = appsView.columnCount = GridConfigs.get(gridType).columnCount;
        appsView.appsGrid.setColumnCount(columnCount);
        appsView.items.clear();
        contactsView.columnCount = GridConfigs.get(gridType).columnCount;
    }

    /**
     * Each package callback reruns the stored query against the changed set of apps.
     */
    @Override
    public void onPackageChanged(String packageName) {
        updateSuggestResults();
    }

    @Override
    public void onPackageUpdated(String packageName) {
        updateSuggestResults();
    }

    @Override
    public void onPackageRemoved(String packageName) {
        updateSuggestResults();
    }

    @Override
    public void onPackageAdded(String packageName) {
        updateSuggestResults();
    }
}
