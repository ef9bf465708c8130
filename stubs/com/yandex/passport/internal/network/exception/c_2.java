package com.yandex.passport.internal.network.exception;

/** Stand-in for the sign-in SDK's failed server answer (an outside SDK). */
public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
