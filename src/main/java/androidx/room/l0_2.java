package androidx.room;

import java.util.List;

/** A query that the interceptor hands to its callback: the callback a, the SQL b and its arguments c. */
public final class l0_2 {
    public final QueryCallback a;
    public final String b;
    public final List<Object> c;

    public l0_2(QueryCallback a, String b, List<Object> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** Told of each query with its bind arguments. */
    public interface QueryCallback {
        void a(String sql, List<Object> args);
    }
}
