package events;

import suggestions.SuggestItem;

/** Hears the search's suggestion events. */
public interface EventListener {

    /** A suggestion was picked; null when none is. */
    void onSearchSuggestion(SuggestItem data);
}
