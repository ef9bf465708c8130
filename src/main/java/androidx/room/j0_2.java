package androidx.room;

/**
 * The query-intercepting database: a, its callback, is told of each statement it runs, such as
 * the start of a transaction.
 */
public final class j0_2 {
    public final l0_2.QueryCallback a;

    public j0_2(l0_2.QueryCallback a) {
        this.a = a;
    }
}
