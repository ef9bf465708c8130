package com.yandex.passport.internal;

import utils.Logger;

/** Stand-in for the sign-in SDK's log (outside code): an error with its cause goes to the app's log. */
public final class i_2 {
    public static final Logger LOG = new Logger("Passport");

    private i_2() {}

    public static void d(String message, Throwable cause) {
        Logger.logError(LOG.tag, message, cause);
    }
}
