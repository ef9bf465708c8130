/*
 * Singleton with a shared AtomicBoolean, so a cancel set on one thread is seen by any thread that
 * reads the flag.
 */
package app.restore;

import java.util.concurrent.atomic.AtomicBoolean;

import utils.Logger;

/** The state of a running restore from the account backup: leaving the account page cancels it. */
public final class RestoreState {
    public static final RestoreState INSTANCE = new RestoreState();
    public static final Logger LOG = new Logger("RestoreState");
    public static final AtomicBoolean cancelled = new AtomicBoolean(false);

    private RestoreState() {}
}
