/*
 * Holds what a content load needs and what it leaves behind: the request client, a provider of the
 * endpoint, the last loaded body, and in-progress and failed flags. LoadCallback writes the body
 * or the failed flag.
 */
package loading;

import javax.inject.Provider;

import requests.Endpoint;
import requests.RequestClient;

/** Loads a content's body from the endpoint the provider gives; a failed load waits for a retry. */
public class ContentLoader {
    public final State state = new State();
    public final RequestClient client;
    public final Provider<Endpoint> endpointProvider;
    /** The body last loaded. */
    public volatile String content;

    public ContentLoader(RequestClient client, Provider<Endpoint> endpointProvider) {
        this.client = client;
        this.endpointProvider = endpointProvider;
    }

    /**
     * Each flag is volatile, so a write made on one thread is seen by others without locking; the
     * two flags are not updated together atomically.
     */
    public static class State {
        public volatile boolean inProgress;
        public volatile boolean failed;

        public boolean isInProgress() {
            return inProgress;
        }
    }

    /** The retry button's handler of the loader. */
    public static class RetryHandler {
        public final ContentLoader this$0;

        public RetryHandler(ContentLoader loader) {
            this.this$0 = loader;
        }
    }
}
