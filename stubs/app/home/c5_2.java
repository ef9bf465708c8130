package app.home;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. */
public class c5_2 {
    public static final d_2 c_5 = new d_2();

    public static class d_2 {
    }
}
