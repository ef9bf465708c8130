/*
 * Exposes the suggestions as a read-only view, which still reflects later changes made through the
 * caller's original list.
 */
package app.suggest;

import java.util.Collections;
import java.util.List;

/** The suggestions waiting to be shown. */
public final class SuggestionState {
    public final List<String> suggestions;

    public SuggestionState(List<String> suggestions) {
        this.suggestions = Collections.unmodifiableList(suggestions);
    }
}
