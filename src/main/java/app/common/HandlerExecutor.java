/*
 * Posts each task to the end of the handler's queue, so it runs later on the looper's thread and
 * never inline.
 */
package app.common;

import android.os.Handler;

/** Runs tasks on one handler's thread. */
public class HandlerExecutor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
