package com.yandex.passport.internal.smsretriever;

import java.util.regex.Pattern;

/** Stand-in for the sign-in SDK's SMS retriever (outside code): the pattern of a code in a message. */
public final class a_2 {
    public static final Pattern c = Pattern.compile("\\d{4,}");

    private a_2() {}
}
