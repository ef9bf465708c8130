/*
 * A node of a singly linked chain of fields; next is null at the end.
 */
package debug;

/** One name=value field of a toString chain. */
public class DebugField {
    public String name;
    public Object value;
    public DebugField next;
}
