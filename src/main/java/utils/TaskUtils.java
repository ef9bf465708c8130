/*
 * Wraps Future.cancel(false) with a null check; a task that has finished or was already cancelled
 * is left as it is.
 */
package utils;

import java.util.concurrent.Future;

/** Helpers for background tasks. */
public final class TaskUtils {

    private TaskUtils() {}

    /** Cancels the task if there is one and it has not run yet; a running task is let finish. */
    public static void cancel(Future<?> task) {
        if (task != null) {
            task.cancel(false);
        }
    }
}
