package app.home;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. */
public class g4_2 {
    public static final d_2 I = new d_2();

    public static class d_2 {
    }

    public static class f_2 {
        public static final h_2 r = new h_2();

        public static class h_2 {
        }
    }
}
