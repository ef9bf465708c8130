package com.yandex.passport.internal;

/** Stand-in for the sign-in SDK's environment (an outside SDK): which of its servers a sign-in goes to. */
public class Environment {
    public static final Environment PRODUCTION = new Environment(1);

    public final int id;

    public Environment(int id) {
        this.id = id;
    }
}
