package app.home;

import net.HttpClient;

import search.SuggestResult;

/** Reads the suggestion answers of the Yandex engine. */
public final class YandexCallbacks {
    public static final HttpClient.PermissionCallback suggestParser = (stream, code) -> SuggestResult.parse(stream);

    private YandexCallbacks() {}
}
