package app.home;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. */
public class q4_2 {
    public static final q4_2 h_3 = new q4_2();
}
