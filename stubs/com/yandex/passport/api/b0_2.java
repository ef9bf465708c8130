package com.yandex.passport.api;

/** Stand-in for the sign-in SDK's account id (an outside SDK). */
public interface b0_2 {
    long getValue();
}
