package net;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import utils.Logger;
import utils.StringUtils;

public final class HttpClient {

    private HttpClient() {}

    /** Turns a response body into the caller's result. */
    public interface Decoder {
        Object decode(InputStream stream) throws IOException;
    }

    /**
     * GETs the URL with the given headers (may be null) and decodes a 200 answer; null on any other
     * answer or failure. useCaches lets the answer come from the HTTP cache.
     */
    public static Object download(String url, boolean useCaches, Map<String, String> headers, Decoder decoder) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setUseCaches(useCaches);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Logger.log(5, "HttpClient", "%s answered %d", new Object[] {url, connection.getResponseCode()}, null);
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    return decoder.decode(in);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger.log(5, "HttpClient", "download of %s failed: %s", new Object[] {url, e}, null);
            return null;
        }
    }

    /** The android.resource URI of the app's resource of that type and name, or null if it has none. */
    public static Uri getResourceUri(Context context, String type, String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            return null;
        }
        return new Uri.Builder().scheme("android.resource").authority(resources.getResourcePackageName(id))
                .appendPath(resources.getResourceTypeName(id)).appendPath(resources.getResourceEntryName(id)).build();
    }
}
