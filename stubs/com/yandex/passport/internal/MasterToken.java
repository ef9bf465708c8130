package com.yandex.passport.internal;

/** Stand-in for the sign-in SDK's master token (an outside SDK): its value. */
public class MasterToken {
    public final String value;

    public MasterToken(String value) {
        this.value = value;
    }
}
