/*
 * Builds server addresses from one base URL that is read from a system property when the class
 * loads, so changing the property later has no effect.
 */
package app.settings;

import android.content.Context;
import android.net.Uri;

import app.adapters.RequestParams;
import app.api.RequestSigner;

/**
 * Where the app's servers are. The system property launcher.api.url sets the base URL; it
 * defaults to this machine.
 */
public final class ApiUrls {
    public static final String DEFAULT_URL = System.getProperty("launcher.api.url", "http://127.0.0.1:8080/");

    public static final ApiUrls INSTANCE = new ApiUrls();

    private ApiUrls() {}

    /** The base URL without its last slash, to append a path to. */
    public String getBaseUrl(Context context) {
        // The regex removes every trailing slash, so a base ending in "//" loses both; url then
        // appends the path, which should begin with a slash.
        return DEFAULT_URL.replaceAll("/+$", "");
    }

    /** The address of the server's path, e.g. "/api/v2/get_wallpaper/". */
    public String url(Context context, String path) {
        return getBaseUrl(context) + path;
    }

    /** The signed address of the path with one query parameter. */
    public String signedUrl(Context context, String path, String key, String value) {
        Uri.Builder builder = Uri.parse(url(context, path)).buildUpon().appendQueryParameter(key, value);
        // Signing works on the builder after the parameter is appended and before build(), so the
        // returned string is built only after signing has run.
        RequestSigner.sign(context, builder, RequestParams.defaults());
        return builder.build().toString();
    }
}
