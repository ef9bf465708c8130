package app.home;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. */
public class x4_2 {
    public static final x4_2 i = new x4_2();
}
