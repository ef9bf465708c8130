package app.home;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. */
public class l4_2 {
    public static final f_2 I = new f_2();

    public static class l0_2 {
        public static final e_2 d_4 = new e_2();

        public static class e_2 {
        }
    }

    public static class m0_2 {
        public static final x r_3 = new x();

        public static class x {
        }
    }
}
