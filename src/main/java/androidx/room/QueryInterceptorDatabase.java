/*
 * Holds the callback that intercepted queries are reported to; the callback is its only state.
 */
package androidx.room;

/**
 * The query-intercepting database: its callback is told of each statement it runs, such as the
 * start of a transaction.
 */
public final class QueryInterceptorDatabase {
    /**
     * Final, so the callback stays fixed for the object's whole life.
     */
    public final QueuedQuery.QueryCallback queryCallback;

    public QueryInterceptorDatabase(QueuedQuery.QueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }
}
