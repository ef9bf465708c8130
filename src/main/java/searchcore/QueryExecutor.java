/*
 * Tracks every task submitted for one query so the query can be cancelled as a whole. submit and
 * the root's cancel share this object's lock, so a task is either refused or recorded in futures
 * before a cancel can run.
 */
package searchcore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs the requests of one search query on a shared pool. The search root makes one per query and
 * cancels the previous one: it sets cancelled and cancels the futures still held, under the
 * executor's lock.
 */
public class QueryExecutor {
    public final ExecutorService executorService;
    /**
     * Weak references mean that this list never keeps a future alive. Once nothing else holds a
     * future, it can be collected and its entry then yields null.
     */
    public final List<WeakReference<Future<?>>> futures = new ArrayList<>();
    public boolean cancelled;

    public QueryExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Runs the task on the pool and keeps its future, so a cancel of the query stops it. Returns
     * null once the query is cancelled; the task then never runs.
     */
    public synchronized Future<?> submit(Runnable task) {
        // Checked under the same lock the cancel takes, so no task can slip into the pool after
        // cancelled is set.
        if (cancelled) {
            return null;
        }
        Future<?> future = executorService.submit(task);
        futures.add(new WeakReference<Future<?>>(future));
        return future;
    }
}
