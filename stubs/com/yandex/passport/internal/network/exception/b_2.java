package com.yandex.passport.internal.network.exception;

/** Stand-in for the sign-in SDK's rejected token failure (an outside SDK). */
public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
