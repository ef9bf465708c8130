/*
 * Exposes one parser that hands the response stream to SuggestResponse.parse and ignores the
 * status code.
 */
package app.home;

import net.HttpClient;

import search.SuggestResponse;

/** Reads the suggestion answers of the Bing engine. */
public final class BingCallbacks {
    public static final HttpClient.ResponseParser suggestParser = (stream, code) -> SuggestResponse.parse(stream);

    private BingCallbacks() {}
}
