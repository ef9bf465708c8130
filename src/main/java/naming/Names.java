package naming;

/** Naming constants. */
public final class Names {
    public static final int FLAGS = 0;

    private Names() {
    }
}
