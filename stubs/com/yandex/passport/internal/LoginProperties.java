package com.yandex.passport.internal;

/** Stand-in for the sign-in SDK's sign-in settings (an outside SDK): the account filter (d) and the social config (l). */
public class LoginProperties {
    /** Which accounts may sign in: the environment (a) they belong to. */
    public static class Filter {
        public final String a;

        public Filter(String environment) {
            this.a = environment;
        }
    }

    public final Filter d;
    public final String l;

    public LoginProperties(Filter filter, String socialConfig) {
        this.d = filter;
        this.l = socialConfig;
    }
}
