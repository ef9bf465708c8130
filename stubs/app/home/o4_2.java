package app.home;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. */
public class o4_2 {
    public static final f_2 Y = new f_2();

    public static class i1_2 {
        public static final f_2 e_4 = new f_2();

        public static class f_2 {
        }
    }

    public static class k1_2 {
        public static final r_2 m_3 = new r_2();

        public static class r_2 {
        }
    }
}
