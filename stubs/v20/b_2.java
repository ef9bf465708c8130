package v20;

/** Stand-in for the div rendering library's load that has nothing to cancel (outside code). */
public class b_2 {
    public static final a_2 a = () -> { };
}
