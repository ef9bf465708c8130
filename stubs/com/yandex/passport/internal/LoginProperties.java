package com.yandex.passport.internal;

import com.yandex.passport.api.ClientConfig;

/**
 * Stand-in for the sign-in SDK's sign-in settings (an outside SDK): the accounts' environment and
 * the client. The SDK's short names stay beside them: d is the filter, l the social config.
 */
public class LoginProperties {
    public final Filter filter;
    public final Filter d;
    public final ClientConfig clientConfig;
    public final String l;

    public LoginProperties(Environment environment, ClientConfig clientConfig) {
        this.filter = new Filter(environment);
        this.d = filter;
        this.clientConfig = clientConfig;
        this.l = null;
    }

    /** Which accounts may sign in: those of one environment (a). */
    public static class Filter {
        public final Environment environment;
        public final Environment a;

        public Filter(Environment environment) {
            this.environment = environment;
            this.a = environment;
        }
    }
}
