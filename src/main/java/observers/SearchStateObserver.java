/*
 * Callbacks for the search overlay's lifecycle, from opening through showing and hiding to closing
 * and reset.
 */
package observers;

/** Hears the search overlay open and close; the home screen's passing views go when it opens. */
public interface SearchStateObserver {
    void onSearchOpened();

    void onSearchShown();

    void onSearchHidden();

    void onSearchClosed();

    void onSearchReset();
}
