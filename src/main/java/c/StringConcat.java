/*
 * Joins two strings into a StringBuilder that the caller can keep appending to.
 */
package c;

public final class StringConcat {

    private StringConcat() {}

    /** A builder holding the two parts joined, to append more. */
    public static StringBuilder join(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
