/*
 * Builds thread factories whose threads carry the owner's name and a running number.
 */
package utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Helpers for the app's threads. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Makes threads named after the owner and a count: "SearchRootView-1", "SearchRootView-2"... */
    public static ThreadFactory namedFactory(final String name) {
        // One counter per factory, starting at 0 so the first thread gets 1; it is atomic because
        // an executor can make threads from several threads at once.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, name + "-" + count.incrementAndGet());
            }
        };
    }
}
