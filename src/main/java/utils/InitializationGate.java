/*
 * Posts the task to the handler's thread at most once. cancel is final, since start returns early
 * once cancelled, and cancel also removes a post still waiting. initialized turns true only after
 * task.run() returns, so a task that throws leaves it false.
 */
package utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Runs a view's one-time initialization on the main thread, once: start (or requestInit, when the
 * start was put off) posts it, cancel keeps a posted one from running. isInitialized turns true
 * when the task has run.
 */
public final class InitializationGate {
    public final Runnable task;
    public final Handler handler;
    public final Logger logger;
    public boolean started;
    public boolean cancelled;
    public boolean initialized;

    private final Runnable runner = new Runnable() {
        @Override
        public void run() {
            // Checked again when the post runs, so a cancel that comes after posting but before
            // running still stops the task.
            if (cancelled || initialized) {
                return;
            }
            Logger.log(Log.DEBUG, logger.tag, "initialize", null, null);
            task.run();
            initialized = true;
        }
    };

    /** A null handler posts to the main thread. */
    public InitializationGate(Runnable task, Handler handler, Logger logger) {
        this.task = task;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.logger = logger;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void start() {
        if (started || cancelled) {
            return;
        }
        // Set before posting, so repeated start or requestInit calls post only once.
        started = true;
        handler.post(runner);
    }

    /** Asks for the initialization that a delayed start has not begun yet. */
    public void requestInit() {
        start();
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(runner);
    }
}
