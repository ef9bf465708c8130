package searchcore;

/**
 * The panel that shows the search root and hears its state (searchpanel.SearchPanelController).
 */
public interface SearchStateListener {
}
