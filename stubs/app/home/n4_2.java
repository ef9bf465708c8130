package app.home;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. */
public class n4_2 {
    public static final k_2 Y = new k_2();

    public static class k_2 {
    }

    public static class o_2 {
        public static final f_2 m = new f_2();

        public static class f_2 {
        }
    }

    public static class n_2 {
        public static final b_2 f = new b_2();

        public static class b_2 {
        }
    }
}
