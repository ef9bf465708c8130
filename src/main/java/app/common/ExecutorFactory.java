/*
 * The static factories wrap a looper in a new handler: the image thread (started lazily under the
 * class lock), the main looper, or the worker thread's looper. imageExecutor and timerExecutor
 * return a fresh instance on each call, while getInstance and getDefault cache one. quit and
 * cancelAll remove only what was posted through this instance's handler and leave the thread
 * running.
 */
package app.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The app's executors. An instance posts its work through its own handler, on the shared image
 * thread, the worker thread or the main thread; quit drops the work it still has waiting.
 */
public final class ExecutorFactory {

    private static HandlerExecutor defaultExecutor;
    private static ExecutorFactory instance;
    private static HandlerThread imageThread;

    public final Handler handler;

    private ExecutorFactory(Handler handler) {
        this.handler = handler;
    }

    /** Loading and decoding images, off the main thread. */
    public static synchronized ExecutorFactory imageExecutor() {
        // The image thread is started once and then shared by every image executor.
        if (imageThread == null) {
            imageThread = new HandlerThread("images");
            imageThread.start();
        }
        return new ExecutorFactory(new Handler(imageThread.getLooper()));
    }

    /** Delayed steps on the main thread. */
    public static ExecutorFactory timerExecutor() {
        return new ExecutorFactory(new Handler(Looper.getMainLooper()));
    }

    public void quit() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The shared factory of background tasks. */
    public static synchronized ExecutorFactory getInstance() {
        if (instance == null) {
            // Building the instance also starts the worker thread if nothing has started it yet.
            instance = new ExecutorFactory(new Handler(WorkerThread.get().handlerThread.getLooper()));
        }
        return instance;
    }

    /** Drops the tasks posted to the handler that have not run yet. */
    public void cancelAll() {
        quit();
    }

    /** The executor of the main thread, shared. */
    public static synchronized HandlerExecutor getDefault() {
        if (defaultExecutor == null) {
            defaultExecutor = new HandlerExecutor(new Handler(Looper.getMainLooper()));
        }
        return defaultExecutor;
    }
}
