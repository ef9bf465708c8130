/*
 * Connects SearchRootView to the launcher. The constructor registers this object as the root's
 * host callbacks and adds an observer that passes each of the four open and close stages on to
 * every state observer. open and close go to the root. open sets isOpened and isReady only when
 * the root accepts, and reset clears both flags and tells the state observers.
 */
package com.yandex.launches.search;

import app.util.ObserverList;

import observers.SearchStateObserver;

import searchcore.SearchHostCallbacks;
import searchcore.SearchObserver;
import searchcore.SearchStateListener;

/**
 * The search host over the launcher. The search root reports to it (its hostCallbacks) and tells
 * its observers when an open or a close starts and ends. isOpened holds from a successful open
 * until the root has fully closed; isAnimating while the panel moves; isReady while an opened
 * search can take a query. The state observers (the home screen's widgets) hear the same moves.
 */
public class Search implements SearchHostCallbacks {
    public final SearchRootView rootView;
    public final ObserverList<SearchObserver> observers = new ObserverList<>();
    public final ObserverList<SearchStateObserver> stateObservers = new ObserverList<>();
    /** The panel that shows the root; the root hides it again when it has fully closed. */
    public SearchStateListener panelListener;
    public boolean isOpened;
    public boolean isAnimating;
    public boolean isReady;

    public Search(SearchRootView rootView) {
        this.rootView = rootView;
        rootView.setHostCallbacks(this);
        // The stages map as follows: the start of an open goes to onSearchOpened, fully opened to
        // onSearchShown, the start of a close to onSearchHidden, and fully closed to
        // onSearchClosed.
        observers.add(new SearchObserver() {
            @Override
            public void onOpenStart() {
                for (SearchStateObserver observer : stateObservers) {
                    observer.onSearchOpened();
                }
            }

            @Override
            public void onFullyOpened() {
                for (SearchStateObserver observer : stateObservers) {
                    observer.onSearchShown();
                }
            }

            @Override
            public void onCloseStart() {
                for (SearchStateObserver observer : stateObservers) {
                    observer.onSearchHidden();
                }
            }

            @Override
            public void onFullyClosed() {
                for (SearchStateObserver observer : stateObservers) {
                    observer.onSearchClosed();
                }
            }
        }, false, "Search");
    }

    /**
     * Opens the root. Before the root is initialized nothing opens (the root only asks for its
     * initialization) and false is returned.
     */
    public boolean open(boolean animate) {
        // The flags are set only after the root accepts, so a refused open leaves the earlier
        // state untouched.
        if (!rootView.open(animate)) {
            return false;
        }
        isOpened = true;
        isReady = true;
        return true;
    }

    public void close(boolean animate) {
        // close does not change the flags; they stay set until reset runs.
        rootView.close(animate);
    }

    /** Back to the closed state, once the root has told the observers that it fully closed. */
    public void reset() {
        isOpened = false;
        isReady = false;
        // onSearchReset goes only to the state observers, not through the SearchObserver list.
        for (SearchStateObserver observer : stateObservers) {
            observer.onSearchReset();
        }
    }
}
