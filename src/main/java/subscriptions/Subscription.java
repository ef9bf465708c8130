/*
 * A single-call interface; each implementation decides what closing releases.
 */
package subscriptions;

/** A subscription to updates; close() ends it. */
public interface Subscription {
    void close();
}
