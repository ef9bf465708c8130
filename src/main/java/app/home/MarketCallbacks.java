/*
 * Turns the store's JSON array answer into an ordered list of suggestions, reading no other field.
 */
package app.home;

import net.HttpClient;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import search.SuggestResponse;

/** Reads the store's suggestion answer: an array of objects whose "s" is a suggestion. */
public final class MarketCallbacks {
    public static final HttpClient.ResponseParser suggestParser = (stream, code) -> {
        // The \A delimiter makes Scanner return the whole stream as one token; an empty stream
        // makes next() throw NoSuchElementException.
        JSONArray items = new JSONArray(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
        List<String> suggestions = new ArrayList<>(items.length());
        for (int i = 0; i < items.length(); i++) {
            // An element without an "s" string fails the whole parse; [{"s":"maps"},{"s":"mail"}]
            // gives maps, then mail.
            suggestions.add(items.getJSONObject(i).getString("s"));
        }
        return new SuggestResponse(null, suggestions);
    };

    private MarketCallbacks() {}
}
