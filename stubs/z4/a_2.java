package z4;

/** Stand-in for the media player library's internal audio chain types (an outside library's internals). */
public final class a_2 {
    /** Maps a time played out to the media's time. */
    public interface d_2 {
        long a(long playoutDuration);
    }
}
