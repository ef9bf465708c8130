package androidx.room;

/**
 * The database's invalidation tracker: f says whether its triggers are set up, and h holds which
 * tables are observed.
 */
public class y_2 {
    public boolean f;
    public final b_2 h = new b_2();

    /** One trigger state per observed table; d says they need to be synced again. */
    public static class b_2 {
        public boolean[] b = new boolean[0];
        public boolean d;
    }
}
