/*
 * Compares two references for equality without throwing on null.
 */
package lang;

/** Null-safe object helpers. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** True when both are null or a equals b. */
    public static boolean equal(Object a, Object b) {
        // A null a against a non-null b gives false; a non-null a decides by its own equals.
        return a == b || (a != null && a.equals(b));
    }
}
