package com.yandex.passport.internal;

import com.yandex.passport.api.b0_2;

/** Stand-in for the sign-in SDK's account id value (an outside SDK). */
public final class Uid implements b0_2 {
    private final long value;

    public Uid(long value) {
        this.value = value;
    }

    @Override
    public long getValue() {
        return value;
    }
}
