/*
 * Asks the supplier for an event source once, at construction, and keeps that instance for the
 * life of the session.
 */
package app.session;

import android.content.Context;

import app.cards.EventSource;

import java.util.function.Supplier;

/** The current session of the app, with the source of its card events. */
public class SessionState {
    public final EventSource eventSource;

    public SessionState(Context context, Supplier<EventSource> eventSources) {
        eventSource = eventSources.get();
    }
}
