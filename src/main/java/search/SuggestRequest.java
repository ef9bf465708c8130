/*
 * A holder for the query of one suggest request, and nothing else.
 */
package search;

/** One request for suggestions: the query typed. */
public class SuggestRequest {
    public final String query;

    public SuggestRequest(String query) {
        this.query = query;
    }
}
