/*
 * One helper that rewrites an address into a single comparable form.
 */
package web;

import android.net.Uri;

import java.util.Locale;

/** Web address helpers. */
public final class UrlUtils {
    private UrlUtils() {}

    /**
     * The address as the top sites keep it: scheme and host lower-cased (https when none is given),
     * no trailing slash; empty when it names no host.
     */
    public static String normalizeUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        Uri uri = Uri.parse(url.trim());
        if (uri.getScheme() == null) {
            uri = Uri.parse("https://" + url.trim());
        }
        String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            return "";
        }
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath().replaceAll("/+$", "");
        String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
        // Only scheme, host, path and query are kept, so a port, user info or fragment is dropped;
        // the path keeps its case.
        return uri.getScheme().toLowerCase(Locale.ROOT) + "://" + host.toLowerCase(Locale.ROOT) + path + query;
    }
}
