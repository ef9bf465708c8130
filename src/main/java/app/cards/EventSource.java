/*
 * Keeps a listener list and a volatile handle to an observable, with an atomic flag saying when
 * the handle may be read.
 */
package app.cards;

import java.util.concurrent.atomic.AtomicBoolean;

import app.observe.Observable;
import app.util.ObserverList;

/**
 * A source of card events, told to its listeners. Its observable (the apps' launch history) may
 * be used once ready is set.
 */
public class EventSource {
    public final ObserverList<Listener> listeners = new ObserverList<>();
    public final AtomicBoolean ready = new AtomicBoolean();
    public volatile Observable observable;

    /**
     * A listener hears a broad change, a change under one key, or an update.
     */
    public interface Listener {
        void onChanged();

        void onKeyChanged(String key);

        void onUpdated();
    }
}
