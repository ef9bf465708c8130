package com.yandex.passport.internal.tasks;

/** Stand-in for the sign-in SDK's account list callback type (an outside SDK; type only). */
public interface AccountListListener {
}
