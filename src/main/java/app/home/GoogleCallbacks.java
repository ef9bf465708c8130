package app.home;

import net.HttpClient;

import search.ServiceLocator;

/** Reads the suggestion answers of the Google engine. */
public final class GoogleCallbacks {
    public static final HttpClient.PermissionCallback suggestParser = (stream, code) -> ServiceLocator.parse(stream);

    private GoogleCallbacks() {}
}
