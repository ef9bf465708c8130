package app.settings;

import android.content.Context;

/**
 * Where the app's servers are. The system property launcher.api.url sets the base URL; it
 * defaults to this machine.
 */
public final class ApiUrls {
    public static final String DEFAULT_URL = System.getProperty("launcher.api.url", "http://127.0.0.1:8080/");

    public static final ApiUrls instance = new ApiUrls();

    private ApiUrls() {}

    /** The base URL without its last slash, to append a path to. */
    public String getBaseUrl(Context context) {
        return DEFAULT_URL.replaceAll("/+$", "");
    }
}
