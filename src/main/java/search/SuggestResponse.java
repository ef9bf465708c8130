/*
 * Holds a query and the suggestions returned for it, and parses them from a stream.
 */
package search;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The suggestions an engine answered for a query, in its order. */
public class SuggestResponse {
    public final String query;
    public final List<String> suggestions;

    public SuggestResponse(String query, List<String> suggestions) {
        this.query = query;
        this.suggestions = suggestions;
    }

    /** Reads the suggestion form the engines share: [query, [suggestion, ...], ...]. */
    public static SuggestResponse parse(InputStream stream) throws JSONException {
        // The "\\A" delimiter makes the Scanner return the whole stream as one token. An empty
        // stream has no token, so next() throws NoSuchElementException, which is not a
        // JSONException.
        JSONArray answer = new JSONArray(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
        // Element 0 echoes the query and element 1 is the suggestion array, read in order. For
        // example, ["ca",["cat","car"]] gives the query "ca" and the suggestions cat, then car.
        JSONArray items = answer.getJSONArray(1);
        List<String> suggestions = new ArrayList<>(items.length());
        for (int i = 0; i < items.length(); i++) {
            suggestions.add(items.getString(i));
        }
        return new SuggestResponse(answer.getString(0), suggestions);
    }
}
