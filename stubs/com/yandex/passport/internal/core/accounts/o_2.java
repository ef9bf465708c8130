package com.yandex.passport.internal.core.accounts;

/** Stand-in for the sign-in SDK's failure to keep an account (an outside SDK). */
public class o_2 extends Exception {
    public o_2(String message) {
        super(message);
    }
}
