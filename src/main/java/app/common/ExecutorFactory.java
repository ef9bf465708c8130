package app.common;

import android.os.Handler;
import android.os.Looper;

public final class ExecutorFactory {

    private static HandlerExecutor defaultExecutor;

    private ExecutorFactory() {}

    /** The executor of the main thread, shared. */
    public static synchronized HandlerExecutor getDefault() {
        if (defaultExecutor == null) {
            defaultExecutor = new HandlerExecutor(new Handler(Looper.getMainLooper()));
        }
        return defaultExecutor;
    }
}
