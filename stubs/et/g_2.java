package et;

/** Stand-in for the div rendering library's span factory (outside code). */
public class g_2 {

    public static class a_2 {

        public interface a_3 {
            Object c();
        }
    }
}
