package app.common;

import android.os.Handler;
import android.os.Looper;

public final class ExecutorFactory {

    private static HandlerExecutor defaultExecutor;
    private static ExecutorFactory instance;

    /** Runs this factory's tasks on the app's worker thread. */
    public final Handler handler = new Handler(WorkerThread.get().handlerThread.getLooper());

    private ExecutorFactory() {}

    /** The shared factory of background tasks. */
    public static synchronized ExecutorFactory getInstance() {
        if (instance == null) {
            instance = new ExecutorFactory();
        }
        return instance;
    }

    /** Drops the tasks posted to the handler that have not run yet. */
    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The executor of the main thread, shared. */
    public static synchronized HandlerExecutor getDefault() {
        if (defaultExecutor == null) {
            defaultExecutor = new HandlerExecutor(new Handler(Looper.getMainLooper()));
        }
        return defaultExecutor;
    }
}
