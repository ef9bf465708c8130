/*
 * An ordered, duplicate-free list of observers guarded by the list's own lock. The add and remove
 * methods change the list in place, while iterator() copies it under the lock. A notification loop
 * therefore walks a fixed copy and sees none of the changes made during it.
 */
package app.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Observers held in order of registration. An iterator walks a snapshot, so an observer may add
 * or remove observers while being notified. addListener, removeListener and unsubscribe are add
 * and remove under the names their callers use.
 */
public class ObserverList<T> implements Iterable<T> {

    private final ArrayList<T> observers = new ArrayList<>();

    /** Adds the observer once; firstPosition puts it ahead of the others. The tag names it in logs. */
    public synchronized void add(T observer, boolean firstPosition, String tag) {
        // Null is ignored, and an observer already present keeps its place, so adding it twice
        // never makes it hear events twice; contains compares with equals.
        if (observer == null || observers.contains(observer)) {
            return;
        }
        if (firstPosition) {
            // Index 0 puts it before everyone already registered, so a later firstPosition add
            // goes ahead of this one.
            observers.add(0, observer);
        } else {
            observers.add(observer);
        }
    }

    public synchronized void remove(T observer) {
        // Removes the first equal entry; removing an observer that isn't there changes nothing.
        observers.remove(observer);
    }

    public void addListener(T observer, boolean firstPosition, String tag) {
        add(observer, firstPosition, tag);
    }

    public void removeListener(T observer) {
        remove(observer);
    }

    public void unsubscribe(T observer) {
        remove(observer);
    }

    /** The observer's place in the notification order, or -1. */
    public synchronized int indexOf(T observer) {
        return observers.indexOf(observer);
    }

    public synchronized boolean hasObservers() {
        return !observers.isEmpty();
    }

    @Override
    public synchronized ObserverIterator iterator() {
        // The copy is taken while the lock is held, so the iterator itself needs no lock; an
        // observer removed after this call is still notified by this iterator.
        return new ObserverIterator(new ArrayList<>(observers));
    }

    /** Walks the observers registered when it was made. */
    public class ObserverIterator implements Iterator<T> {
        private final ArrayList<T> snapshot;
        /**
         * Starts at 0 and only moves forward; remove isn't overridden, so Iterator's default
         * throws UnsupportedOperationException.
         */
        private int index;

        ObserverIterator(ArrayList<T> snapshot) {
            this.snapshot = snapshot;
        }

        @Override
        public boolean hasNext() {
            return index < snapshot.size();
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return snapshot.get(index++);
        }
    }
}
