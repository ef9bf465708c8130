package com.yandex.passport.internal;

/** Stand-in for the sign-in SDK's text helpers (outside code): a count as text. */
public final class m_2 {

    private m_2() {}

    public static String l(int count) {
        return String.valueOf(count);
    }
}
