/*
 * Holds the listeners of one source in an ObserverList.
 */
package app.events;

import app.util.ObserverList;

/** A source of events, told to its listeners. */
public class EventSource {
    public final ObserverList<Listener> listeners = new ObserverList<>();
}
