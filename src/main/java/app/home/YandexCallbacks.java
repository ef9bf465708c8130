/*
 * Holds one parser that sends the response stream to SuggestResponse.parse and ignores the status
 * code.
 */
package app.home;

import net.HttpClient;

import search.SuggestResponse;

/** Reads the suggestion answers of the Yandex engine. */
public final class YandexCallbacks {
    public static final HttpClient.ResponseParser suggestParser = (stream, code) -> SuggestResponse.parse(stream);

    private YandexCallbacks() {}
}
