package app.cards;

import app.util.ObserverList;

/** A source of card events, told to its listeners. */
public class EventSource {
    public final ObserverList<Listener> listeners = new ObserverList<>();

    public interface Listener {
        void onChanged();

        void onKeyChanged(String key);

        void onUpdated();
    }
}
