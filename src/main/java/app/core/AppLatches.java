/*
 * Holds process-wide latches; with a count of one, a single countDown releases every waiter for
 * good.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

/** What the app's threads wait on: configsLatch opens once the first configs arrived. */
public final class AppLatches {
    public static final CountDownLatch configsLatch = new CountDownLatch(1);

    private AppLatches() {}
}
