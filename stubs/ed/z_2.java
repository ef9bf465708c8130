package ed;

/** Stand-in for the div rendering library's value validator (outside code). */
public interface z_2 {
    boolean h(Object value);
}
