package ut;

/** Stand-in for a callback type of outside code; its callers call none of its members. */
public class e0_2 {

    public interface b_2 {
    }
}
