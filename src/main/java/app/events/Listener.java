/*
 * A callback with no arguments, called once for each event.
 */
package app.events;

/** Told of each event of an EventSource. */
public interface Listener {
    void onEvent();
}
