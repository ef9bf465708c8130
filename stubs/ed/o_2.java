package ed;

/** Stand-in for the div rendering library's parsing environment (outside code). */
public interface o_2 {
}
