/*
 * Keeps an ObserverList for each component key, made on the first observe. publish looks up the
 * key's list and calls each observer with the changed flag. The map is read and written under this
 * object's lock, but the notifying loop runs outside it, over the list's copy, so an observer may
 * observe or publish again while it is being called.
 */
package app.vanga;

import java.util.HashMap;
import java.util.Map;

import app.observe.Observable;
import app.util.ObserverList;

import observers.HandlerObserver;

/** The launch history of apps; an observer of a component hears whether its history changed. */
public class VangaObservable extends Observable {
    private final Map<String, ObserverList<HandlerObserver>> observersByKey = new HashMap<>();

    public synchronized void observe(String key, HandlerObserver observer) {
        ObserverList<HandlerObserver> list = observersByKey.get(key);
        // Lists are never removed, so a key keeps its list once anything has observed it.
        if (list == null) {
            list = new ObserverList<>();
            observersByKey.put(key, list);
        }
        list.add(observer, false, key);
    }

    /** Tells the observers of the component whether its history changed. */
    public void publish(String key, Boolean changed) {
        ObserverList<HandlerObserver> list;
        synchronized (this) {
            list = observersByKey.get(key);
        }
        // Publishing for a key that nobody observed does nothing.
        if (list != null) {
            for (HandlerObserver observer : list) {
                observer.onValue(changed);
            }
        }
    }
}
