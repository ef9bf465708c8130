package n80;

/** Stand-in for the image-search camera's state stream (an outside SDK's internal type): it keeps the last value. */
public class u_2 {
    public Object value;

    public void p(Object value) {
        this.value = value;
    }
}
