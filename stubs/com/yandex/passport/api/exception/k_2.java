package com.yandex.passport.api.exception;

/** Stand-in for the sign-in SDK's network failure (an outside SDK). */
public class k_2 extends Exception {
    public k_2(Throwable cause) {
        super(cause);
    }
}
