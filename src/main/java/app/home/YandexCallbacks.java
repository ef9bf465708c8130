package app.home;

import net.HttpClient;

import search.SuggestResponse;

/** Reads the suggestion answers of the Yandex engine. */
public final class YandexCallbacks {
    public static final HttpClient.PermissionCallback suggestParser = (stream, code) -> SuggestResponse.parse(stream);

    private YandexCallbacks() {}
}
