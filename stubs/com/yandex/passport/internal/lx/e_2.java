package com.yandex.passport.internal.lx;

/** Stand-in for the sign-in SDK's task subscription (outside code). */
public class e_2 {
}
