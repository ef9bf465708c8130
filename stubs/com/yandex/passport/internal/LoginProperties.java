package com.yandex.passport.internal;

import com.yandex.passport.api.ClientConfig;

/** Stand-in for the sign-in SDK's sign-in settings (an outside SDK): the accounts' environment and the client. */
public class LoginProperties {
    public final Filter filter;
    public final ClientConfig clientConfig;

    public LoginProperties(Environment environment, ClientConfig clientConfig) {
        this.filter = new Filter(environment);
        this.clientConfig = clientConfig;
    }

    /** Which accounts may sign in: those of one environment. */
    public static class Filter {
        public final Environment environment;

        public Filter(Environment environment) {
            this.environment = environment;
        }
    }
}
