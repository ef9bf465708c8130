/*
 * A single parser that passes the response stream to SuggestResponse.parse and never reads the
 * status code.
 */
package app.home;

import net.HttpClient;

import search.SuggestResponse;

/** Reads the suggestion answers of the Google engine. */
public final class GoogleCallbacks {
    public static final HttpClient.ResponseParser suggestParser = (stream, code) -> SuggestResponse.parse(stream);

    private GoogleCallbacks() {}
}
