package app.home;

import net.HttpClient;

import search.ServiceLocator;

/** Reads the suggestion answers of the Bing engine. */
public final class BingCallbacks {
    public static final HttpClient.PermissionCallback suggestParser = (stream, code) -> ServiceLocator.parse(stream);

    private BingCallbacks() {}
}
