package app.home;

import net.HttpClient;

import search.SuggestResult;

/** Reads the suggestion answers of the Bing engine. */
public final class BingCallbacks {
    public static final HttpClient.PermissionCallback suggestParser = (stream, code) -> SuggestResult.parse(stream);

    private BingCallbacks() {}
}
