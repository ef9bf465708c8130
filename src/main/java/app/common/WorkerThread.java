/*
 * A lazily made singleton that starts one HandlerThread. get is synchronized, so concurrent first
 * calls still create only one thread.
 */
package app.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** The app's one background thread with a looper, started on first use. */
public final class WorkerThread {

    private static WorkerThread instance;

    public final HandlerThread handlerThread;

    private WorkerThread() {
        // The thread is started in the constructor, so get always returns a running thread.
        handlerThread = new HandlerThread("worker");
        handlerThread.start();
    }

    public static synchronized WorkerThread get() {
        if (instance == null) {
            instance = new WorkerThread();
        }
        return instance;
    }

    /** A handler on the worker looper. */
    public static class WorkerHandler extends Handler {
        /**
         * Only forwards the looper and callback to the base Handler constructor.
         */
        public WorkerHandler(Looper looper, Handler.Callback callback) {
            super(looper, callback);
        }
    }
}
