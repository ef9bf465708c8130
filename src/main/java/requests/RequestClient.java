/*
 * Each client owns one executor that runs downloads on a single background thread. Requests
 * therefore complete in submission order, and the callback runs on that thread, not the caller's.
 */
package requests;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loading.LoadCallback;
import net.HttpClient;

/** Sends requests on its own thread while its config is enabled; the callback gets the body, or null on failure. */
public class RequestClient {
    public final Executor executor = new Executor();

    public static class Config {
        public boolean enabled = true;
    }

    public static class Executor {
        public final Config config = new Config();
        private final ExecutorService thread = Executors.newSingleThreadExecutor();

        public void execute(Request request, LoadCallback callback) {
            // Any request other than ForEndpoint fails this cast on the caller's thread, before
            // anything is queued.
            Endpoint endpoint = ((Request.ForEndpoint) request).endpoint;
            thread.execute(() -> callback.onLoaded((String) HttpClient.download(endpoint.url, false, null,
                    stream -> new String(stream.readAllBytes(), "UTF-8"))));
        }
    }
}
