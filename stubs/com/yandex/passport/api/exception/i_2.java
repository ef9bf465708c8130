package com.yandex.passport.api.exception;

/** Stand-in for the sign-in SDK's failure for an account it does not hold (an outside SDK). */
public class i_2 extends Exception {
    public i_2(String message) {
        super(message);
    }
}
