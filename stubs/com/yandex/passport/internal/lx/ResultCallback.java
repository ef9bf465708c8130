package com.yandex.passport.internal.lx;

/** Stand-in for the sign-in SDK's result callback type (outside code): it is handed each result. */
public interface ResultCallback {
    void dispatchResult(Object result);
}
