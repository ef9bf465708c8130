/*
 * Ties a panel to one search. The constructor takes the search's root view and registers itself as
 * the search's panel listener. From then on, the root's visibility stands for the panel's open
 * state.
 */
package searchpanel;

import android.view.View;

import com.yandex.launches.search.Search;
import com.yandex.launches.search.SearchRootView;

import searchcore.SearchStateListener;

/**
 * Shows the search root over the launcher: open makes the root visible and opens the search; the
 * root hides itself (GONE) when it has fully closed while the panel is opened.
 */
public class SearchPanelController implements SearchStateListener {
    public final Search search;
    public final SearchRootView rootView;

    public SearchPanelController(Search search) {
        this.search = search;
        this.rootView = search.rootView;
        search.panelListener = this;
    }

    /** Opened while the root is shown. */
    public boolean isOpened() {
        // INVISIBLE counts as closed, just as GONE does.
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the root and opens the search. Before the root is initialized it stays hidden and false
     * is returned.
     */
    public boolean open(boolean animate) {
        // The root is made visible first and set back to GONE if search.open refuses, so a failed
        // open leaves isOpened false.
        rootView.setVisibility(View.VISIBLE);
        if (!search.open(animate)) {
            rootView.setVisibility(View.GONE);
            return false;
        }
        return true;
    }
}
