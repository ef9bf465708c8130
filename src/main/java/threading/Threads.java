/*
 * Each instance makes two handlers: one on the main looper, one on the looper of the shared
 * WorkerThread's handler thread.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

import app.common.WorkerThread;

/** The main thread's handler and the worker thread's, for work that leaves the one for the other. */
public class Threads {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler workerHandler = new Handler(WorkerThread.get().handlerThread.getLooper());
}
