/*
 * Holds a handler on the shared worker thread's looper and the state of the current load. load()
 * only records the offset and callback and logs them, while post() schedules work on the worker.
 */
package app.loader;

import android.os.Handler;
import android.util.Log;

import app.common.WorkerThread;

import utils.Logger;

/** Loads its content on the worker thread. (loading.Loader is this class.) */
public class Loader {

    public static final Logger LOGGER = new Logger("Loader");

    public final Handler handler = new Handler(WorkerThread.get().handlerThread.getLooper());

    /** The offset of the load under way, -1 before the first. */
    public volatile int offset = -1;
    /** Hears the result of the load under way. */
    public volatile LoadCallback callback;

    /** Starts a load from offset; it replaces a load under way and its callback. */
    public void load(int offset, LoadCallback callback) {
        this.offset = offset;
        // Both fields are volatile, so tasks on the worker thread read the values set by the
        // latest call.
        this.callback = callback;
        Logger.log(Log.DEBUG, LOGGER.tag, "load from %d", offset, null);
    }

    /** Runs the task on the worker thread after delay ms. */
    public void post(int delay, Runnable task) {
        handler.postDelayed(task, delay);
    }
}
