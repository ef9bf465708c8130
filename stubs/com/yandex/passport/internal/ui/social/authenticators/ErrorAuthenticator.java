package com.yandex.passport.internal.ui.social.authenticators;

import app.adapters.CallbackDispatcher;
import com.yandex.passport.internal.lx.ResultCallback;

/** Stand-in for the sign-in SDK's social sign-in failure step (an outside SDK): it keeps the error. */
public class ErrorAuthenticator {
    /** The error the sign-in failed with, if any. */
    public Throwable error;

    public void onError(Throwable error) {
        this.error = error;
    }

    /** Gets the error the sign-in fails with. */
    public final ResultCallback errorCallback = new CallbackDispatcher(this, 21);
}
