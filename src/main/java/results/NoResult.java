/*
 * A singleton with a private constructor; INSTANCE is its only value.
 */
package results;

/** The value passed where a call gives no result. */
public final class NoResult {
    public static final NoResult INSTANCE = new NoResult();

    private NoResult() {}
}
