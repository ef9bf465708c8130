package com.yandex.passport.internal.ui.social.authenticators;

/** Stand-in for the sign-in SDK's social sign-in failure step (an outside SDK): it keeps the error. */
public class ErrorAuthenticator {
    /** The error the sign-in failed with, if any. */
    public Throwable error;

    public void onError(Throwable error) {
        this.error = error;
    }
}
