/*
 * Pairs a list of suggestion listeners with a suggestion state that is swapped atomically and is
 * null until something sets it.
 */
package app.search;

import java.util.concurrent.atomic.AtomicReference;

import app.suggest.SuggestionListener;
import app.suggest.SuggestionState;
import app.util.ObserverList;

/** The suggestions waiting to be shown, and the listeners told when they change. */
public class PendingSuggestions {
    public final ObserverList<SuggestionListener> listeners = new ObserverList<>();
    public final AtomicReference<SuggestionState> state = new AtomicReference<>();
}
