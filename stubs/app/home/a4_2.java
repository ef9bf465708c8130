package app.home;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. */
public class a4_2 {
    public static final f_2 C = new f_2();
}
