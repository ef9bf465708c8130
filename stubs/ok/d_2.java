package ok;

/** Stand-in for a grid layout of outside code: its cell-to-index lookup, which the rules implement. */
public class d_2 {
    /** The grid's no-position value. */
    public static final int r = -1;

    public interface a_2 {
        int d(int position, int spanCount, int row, int column);
    }
}
