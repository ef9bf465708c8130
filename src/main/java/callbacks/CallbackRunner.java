/*
 * Holds only a shared logger tagged CallbackRunner, and it has no instances.
 */
package callbacks;

import utils.Logger;

/** Runs callbacks handed over as results. */
public final class CallbackRunner {
    public static final Logger LOG = new Logger("CallbackRunner");

    private CallbackRunner() {}
}
