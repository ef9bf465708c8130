/*
 * One shared background thread: tasks given to it run one at a time, in the order they were
 * submitted.
 */
package concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared executors. */
public final class AppExecutors {
    public static final ExecutorService background = Executors.newSingleThreadExecutor();

    private AppExecutors() {}
}
