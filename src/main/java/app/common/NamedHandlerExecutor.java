/*
 * Adapts a handler to Executor: execute posts right away, and post waits for the delay.
 */
package app.common;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs tasks on the given handler's thread; the name says whose tasks they are. */
public class NamedHandlerExecutor implements Executor {

    public final Handler handler;

    public NamedHandlerExecutor(Handler handler, String name) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }

    /** Runs the task after delay ms. */
    public void post(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    /**
     * Removes only pending runs of that task whose token matches. A null token removes all of
     * them.
     */
    public void removeCallbacks(Runnable task, Object token) {
        handler.removeCallbacks(task, token);
    }
}
