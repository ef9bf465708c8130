/*
 * Serves canned HTTP answers for tests from a MockWebServer bound to the host and port of
 * ApiUrls.DEFAULT_URL, so the app's own requests reach it without any change to their URLs. Tests
 * fill bodies and cookies by path before they trigger a request. dispatch looks each request up
 * there and answers 404 for any path it doesn't know. Construct it before the test's requests and
 * call stop after each test.
 */
package app.settings;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import app.common.WorkerThread;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's server for a test, where the launcher.api.url setting points: it serves the bodies given by path. */
public final class LocalServer extends Dispatcher {
    /**
     * The body served for each path, with or without its query. It is a concurrent map because
     * MockWebServer calls dispatch on its own threads while tests write from the test thread.
     */
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    /** The cookie each path's answer sets. */
    public final Map<String, String> cookies = new ConcurrentHashMap<>();
    private final MockWebServer server = new MockWebServer();

    /** Starts once the app's start-up loads, which found no server, are over. */
    public LocalServer() throws IOException {
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        server.setDispatcher(this);
        Uri url = Uri.parse(ApiUrls.DEFAULT_URL);
        server.start(InetAddress.getByName(url.getHost()), url.getPort());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // A body given for the path without its query serves any query.
        String path = bodies.containsKey(request.getPath()) ? request.getPath() : request.getRequestUrl().encodedPath();
        String body = bodies.get(path);
        if (body == null) {
            return new MockResponse().setResponseCode(404);
        }
        // The cookie is looked up under the same path that matched the body, so a query-less
        // cookie key covers every query too.
        String cookie = cookies.get(path);
        return cookie == null ? new MockResponse().setBody(body) : new MockResponse().setBody(body).addHeader("Set-Cookie", cookie);
    }

    /**
     * Shutting down frees the port, so the next test's constructor can bind the same host and port
     * again.
     */
    public void stop() throws IOException {
        server.shutdown();
    }
}
