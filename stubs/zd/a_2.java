package zd;

/** Stand-in for a callback type of the div rendering library (outside code); its callers call none of its members. */
public interface a_2 {
}
