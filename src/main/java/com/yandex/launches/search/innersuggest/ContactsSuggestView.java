/*
 * Shows a grid row of contact tiles for the current search query and keeps the row's visibility in
 * step with its data. filter skips a query that equals the last one, and update does the work.
 * update asks the contacts manager for matches, keeps at most one contact per grid column, and
 * builds one tile per contact. For each tile it starts a photo load and sets a click listener. It
 * then sets the row's visibility and reports the new item count to dataUpdateListener.
 */
package com.yandex.launches.search.innersuggest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.launcher3.BubbleTextView;
import com.yandex.launches.contacts.ContactInfo;
import com.yandex.launches.contacts.ContactsManager;
import com.yandex.launches.search.suggest.SuggestCallbacks;
import com.yandex.launches.search.views.SimpleGrid;

import java.util.ArrayList;
import java.util.List;

import app.core.GlobalAppState;
import app.layout.GridType;
import app.search.ContactClickListener;
import grid.GridConfigs;
import images.ImageRequest;

/**
 * The contacts row of search: one tile a column for the contacts whose name holds the query. It
 * shows only once the search asked for it (showRequested) and while it has contacts.
 */
public class ContactsSuggestView extends LinearLayout {
    /**
     * The single child of this vertical layout; update refills it on every query.
     */
    public final SimpleGrid contactsGrid;
    /**
     * Holds the contacts behind the tiles in grid order, so index i here is the tile at grid
     * position i. update clears and refills it.
     */
    public final List<ContactInfo> contactItems = new ArrayList<>();
    public View.OnClickListener contactClickListener;
    public SuggestCallbacks dataUpdateListener;
    /**
     * Set from outside. update makes the row visible only when this is true and there are
     * contacts; otherwise a non-empty result leaves the current visibility as it is.
     */
    public boolean showRequested;
    /**
     * Read once from the search grid config at construction. It caps how many contacts are kept,
     * so the row never wraps.
     */
    public int columnCount;
    /** The query the contacts were found for; null before the first. */
    public String query;

    public ContactsSuggestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contactsGrid = new SimpleGrid(context);
        // columnCount must be set before the grid is configured with it and before any update
        // trims results by it.
        columnCount = GridConfigs.get(GridType.Search).columnCount;
        contactsGrid.setColumnCount(columnCount);
        addView(contactsGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnContactClickListener(View.OnClickListener listener) {
        contactClickListener = listener;
    }

    public void setDataUpdateListener(SuggestCallbacks listener) {
        dataUpdateListener = listener;
    }

    /** Finds the contacts for a new query; the same query again changes nothing. */
    public void filter(String query) {
        // A null query never equals the stored one, so every null call runs a full update.
        if (query != null && query.equals(this.query)) {
            return;
        }
        update(query);
    }

    /** Finds the contacts for the query again, as after the contacts permission was granted. */
    public void update(String query) {
        this.query = query;
        // Cleared before the lookup, so a missing app state or contacts manager leaves the row
        // empty rather than stale.
        contactItems.clear();
        GlobalAppState appState = GlobalAppState.INSTANCE;
        ContactsManager contacts = appState != null ? appState.getContactsManager() : null;
        if (contacts != null) {
            List<ContactInfo> found = contacts.findContacts(query);
            // Keeps only the first columnCount matches. For example, with 4 columns and 7 matches,
            // contacts 0 to 3 get tiles; with 2 matches both are kept.
            contactItems.addAll(found.size() > columnCount ? found.subList(0, columnCount) : found);
        }
        // Old tiles are dropped before new ones are added, so tiles never build up across queries.
        contactsGrid.removeAllViews();
        for (int i = 0; i < contactItems.size(); i++) {
            ContactInfo contact = contactItems.get(i);
            BubbleTextView tile = new BubbleTextView(getContext(), null);
            // The same request object is bound to the tile and then handed to the loader, so the
            // loader fills the request the tile already holds.
            ImageRequest photo = new ImageRequest(true);
            tile.bindContact(contact, photo, GridType.Search);
            tile.setTag(contact);
            // The listener gets the index i, which is this contact's position in contactItems and
            // in the grid.
            tile.setOnClickListener(new ContactClickListener(this, i, tile));
            contactsGrid.addView(tile);
            if (contacts != null) {
                contacts.loader.loadContact(contact, photo);
            }
        }
        // An empty result always hides the row, even when showRequested is set.
        if (contactItems.isEmpty()) {
            setVisibility(View.GONE);
        } else if (showRequested) {
            showContacts();
        }
        if (dataUpdateListener != null) {
            // The count is sent even when it is zero, so the listener also learns that the row
            // emptied.
            dataUpdateListener.onStateChanged(AppsSuggestView.EVENT_DATA_UPDATED, contactItems.size());
        }
    }

    public void showContacts() {
        setVisibility(View.VISIBLE);
    }
}
