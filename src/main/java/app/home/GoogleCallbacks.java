package app.home;

import net.HttpClient;

import search.SuggestResult;

/** Reads the suggestion answers of the Google engine. */
public final class GoogleCallbacks {
    public static final HttpClient.PermissionCallback suggestParser = (stream, code) -> SuggestResult.parse(stream);

    private GoogleCallbacks() {}
}
