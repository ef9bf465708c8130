package app.home;

import net.HttpClient;

import search.ServiceLocator;

/** Reads the suggestion answers of the Yandex engine. */
public final class YandexCallbacks {
    public static final HttpClient.PermissionCallback suggestParser = (stream, code) -> ServiceLocator.parse(stream);

    private YandexCallbacks() {}
}
