/*
 * Holds a task with the executor that will run it; start logs at debug level, then hands the task
 * to the executor, which picks the thread.
 */
package app.util;

import android.util.Log;

import java.util.concurrent.Executor;

import utils.Logger;

/** Runs a task on an executor once started. */
public class TaskStarter {

    public final Runnable task;
    public final Executor executor;
    public final Logger log;

    public TaskStarter(Runnable task, Executor executor, Logger log) {
        this.task = task;
        this.executor = executor;
        this.log = log;
    }

    public void start() {
        Logger.log(Log.DEBUG, log.tag, "start", null, null);
        // Every start call submits the task again; nothing here stops a second run.
        executor.execute(task);
    }
}
