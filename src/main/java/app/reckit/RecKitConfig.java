/*
 * Built from a Builder, it copies out the params reference and the identity's client id.
 * Reassigning the builder's fields afterwards does not affect a built config, though the map
 * itself is shared.
 */
package app.reckit;

import java.util.Map;

/** RecKit's settings: the request parameters and the client's identity. */
public class RecKitConfig {
    public final Map<String, String> params;
    public final String clientId;

    public RecKitConfig(Builder builder) {
        params = builder.params;
        clientId = builder.identity.clientId;
    }

    public static class Builder {
        public Map<String, String> params;
        public final Identity identity = new Identity();
    }

    public static class Identity {
        public String clientId;
    }
}
