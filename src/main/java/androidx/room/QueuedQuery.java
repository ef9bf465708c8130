/*
 * Pairs a query's SQL and bind arguments with the callback that is to hear of them, so the report
 * can be made later.
 */
package androidx.room;

import java.util.List;

/** A query that the interceptor hands to its callback: the callback, the SQL and its arguments. */
public final class QueuedQuery {
    public final QueryCallback callback;
    public final String sql;
    /**
     * The list is stored as passed, not copied, so changes the caller makes afterward show here.
     */
    public final List<Object> args;

    public QueuedQuery(QueryCallback callback, String sql, List<Object> args) {
        this.callback = callback;
        this.sql = sql;
        this.args = args;
    }

    /** Told of each query with its bind arguments. */
    public interface QueryCallback {
        void onQuery(String sql, List<Object> args);
    }
}
