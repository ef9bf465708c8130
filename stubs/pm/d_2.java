package pm;

/** Stand-in for a task library's failure listener (outside code), which the rules implement. */
public interface d_2 {
    void c(Exception exception);
}
