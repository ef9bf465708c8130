package c8;

/** Stand-in for a callback type of outside code that the rules declare; it asks for no member of them. */
public interface e_2 {
}
