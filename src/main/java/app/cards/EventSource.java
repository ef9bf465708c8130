package app.cards;

/** A source of card events. */
public class EventSource {
}
