/*
 * A single callback that receives the new suggestion state after each change.
 */
package app.suggest;

/** Told when the pending suggestions change. */
public interface SuggestionListener {
    void onStateChanged(SuggestionState state);
}
