package com.yandex.passport.internal.lx;

/** Stand-in for the sign-in SDK's text filter (outside code): whether a character class is allowed. */
public interface a_2 {
    boolean a(String characterClass);
}
