/*
 * Base request type. Its only shown subtype wraps an Endpoint, and that is the only subtype the
 * executor accepts.
 */
package requests;

/** A request the client's executor sends. */
public class Request {
    /** A plain request to an endpoint. */
    public static class ForEndpoint extends Request {
        public final Endpoint endpoint;

        public ForEndpoint(Endpoint endpoint) {
            this.endpoint = endpoint;
        }
    }
}
