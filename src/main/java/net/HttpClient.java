/*
 * Static helpers for plain HttpURLConnection requests and for opening and building addresses.
 * request and download both go through fetch, which sets the method, cache use and headers, reads
 * the body only on a 200 answer and always disconnects. Every failure is logged and turned into
 * null, so callers get no exception. The other helpers open URIs in a browser, add this app's
 * cookies to headers and turn addresses or resource names into titles and Uri values.
 */
package net;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.collection.SimpleArrayMap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.settings.ApiUrls;
import utils.Logger;
import utils.StringUtils;

/** The app's plain HTTP calls and address helpers. */
public final class HttpClient {
    public static final Logger LOG = new Logger("HttpClient");

    private HttpClient() {}

    /** Reads a response body into the caller's result; code is the HTTP code. */
    public interface ResponseParser {
        Object parse(InputStream stream, int code) throws Exception;
    }

    /** Turns a response body into the caller's result. */
    public interface Decoder {
        Object decode(InputStream stream) throws IOException;
    }

    /**
     * Requests the URL (a POST when post is set) with the given headers and hands the body of a
     * 200 answer to the parser; null on any other answer or failure.
     */
    public static Object request(String url, boolean post, SimpleArrayMap<String, String> headers, ResponseParser parser) {
        // request always allows cached answers; only download lets the caller turn them off.
        return fetch(url, post ? "POST" : "GET", true, headers, parser);
    }

    /**
     * GETs the URL with the given headers (may be null) and decodes a 200 answer; null on any other
     * answer or failure. useCaches lets the answer come from the HTTP cache.
     */
    public static Object download(String url, boolean useCaches, Map<String, String> headers, Decoder decoder) {
        // Copies the plain map into the SimpleArrayMap that fetch takes; a null map gives no
        // headers.
        SimpleArrayMap<String, String> headerMap = new SimpleArrayMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                headerMap.put(header.getKey(), header.getValue());
            }
        }
        // The code is dropped, since fetch hands over only the body of a 200 answer.
        return fetch(url, "GET", useCaches, headerMap, (stream, code) -> decoder.decode(stream));
    }

    private static Object fetch(String url, String method, boolean useCaches, SimpleArrayMap<String, String> headers,
            ResponseParser parser) {
        try {
            // openConnection does not connect yet, so the method, cache flag and headers can still
            // be set; getResponseCode then sends the request.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod(method);
                connection.setUseCaches(useCaches);
                // A null map is allowed here and adds no headers.
                for (int i = 0; headers != null && i < headers.size(); i++) {
                    connection.setRequestProperty(headers.keyAt(i), headers.valueAt(i));
                }
                int code = connection.getResponseCode();
                // Any code but 200, other 2xx codes such as 204 included, gives null without the
                // body being read.
                if (code != HttpURLConnection.HTTP_OK) {
                    Logger.log(Log.WARN, LOG.tag, "%s answered %d", new Object[] {url, code}, null);
                    return null;
                }
                // The stream closes as soon as the parser returns, so the parser must finish
                // reading by then and must not keep the stream.
                try (InputStream in = connection.getInputStream()) {
                    return parser.parse(in, code);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.log(Log.WARN, LOG.tag, "request %s failed: %s", new Object[] {url, e}, null);
            return null;
        }
    }

    /** Puts the cookies this app holds for its server into the headers; secure asks for https ones only. */
    public static void fillCookies(Context context, SimpleArrayMap<String, String> headers, boolean secure) {
        // Cookies are read for ApiUrls.DEFAULT_URL only, whatever the request they are added to;
        // context is not used.
        String cookies = CookieManager.getInstance().getCookie(ApiUrls.DEFAULT_URL);
        // With secure set, no cookies are added when that address is plain http; an empty cookie
        // string adds no header.
        if (!StringUtils.isEmpty(cookies) && !(secure && ApiUrls.DEFAULT_URL.startsWith("http:"))) {
            headers.put("Cookie", cookies);
        }
    }

    /** Opens the address in the system's browser, or in the one chosen in the settings. */
    public static void open(Context context, Uri uri, boolean useDefaultBrowser) {
        // FLAG_ACTIVITY_NEW_TASK lets the browser be started from a context that is not an
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, normalizeUri(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String browser = FlagHelper.getString(Preference.defaultBrowser);
        // The chosen browser package is used only when useDefaultBrowser is false and a package is
        // set; otherwise the system picks the app.
        if (!useDefaultBrowser && !StringUtils.isEmpty(browser)) {
            intent.setPackage(browser);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity takes the intent, for example because the chosen browser package is
            // not installed, the failure is logged and the call returns quietly.
            Logger.log(Log.WARN, LOG.tag, "no browser for %s", uri, null);
        }
    }

    /** Opens a web address in the browser chosen in the settings. */
    public static void openUrl(Context context, String url) {
        open(context, Uri.parse(url), false);
    }

    /** The title of a site: its host without "www."; empty for no address. */
    public static String titleFromUrl(String url) {
        String host = StringUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return host == null ? "" : host.replaceFirst("^www\\.", "");
    }

    /** The scheme and host lower-cased, as Android matches them. */
    public static Uri normalizeUri(Uri uri) {
        // Uri.normalizeScheme returns a new Uri with the scheme in lower case, so an upper-case
        // scheme still matches intent filters written in lower case.
        return uri.normalizeScheme();
    }

    /** The android.resource URI of the app's resource of that type and name, or null if it has none. */
    public static Uri getResourceUri(Context context, String type, String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        Resources resources = context.getResources();
        // getIdentifier gives 0 when the app has no resource of that name and type, and then null
        // is returned.
        int id = resources.getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            return null;
        }
        // Built as android.resource with authority, type and entry names read back from the id, so
        // the URI names the package that owns the resource.
        return new Uri.Builder().scheme("android.resource").authority(resources.getResourcePackageName(id))
                .appendPath(resources.getResourceTypeName(id)).appendPath(resources.getResourceEntryName(id)).build();
    }
}
