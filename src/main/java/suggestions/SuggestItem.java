/*
 * An immutable value holding only the suggestion's text.
 */
package suggestions;

/** One search suggestion: the text it puts in the query. */
public class SuggestItem {
    public final String text;

    public SuggestItem(String text) {
        this.text = text;
    }
}
