package app.home;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. */
public class y4_2 {
    public static final y4_2 i_3 = new y4_2();
}
