/*
 * Keeps a list of HandlerObservers and hands each published value to every one in the list's
 * order, calling onValue directly on the publishing thread.
 */
package app.observe;

import app.util.ObserverList;

import observers.HandlerObserver;

/** A value that changes; each observer is told of every value published after it observes. */
public class Observable {
    public final ObserverList<HandlerObserver> observers = new ObserverList<>();

    public void observe(HandlerObserver observer) {
        observers.add(observer, false, "Observable");
    }

    public void publish(Object value) {
        for (HandlerObserver observer : observers) {
            observer.onValue(value);
        }
    }
}
