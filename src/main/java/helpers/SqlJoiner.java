/*
 * append adds each part to sb in order, with no separators, and returns sb for chaining.
 */
package helpers;

/** Builds SQL text piece by piece. */
public final class SqlJoiner {

    private SqlJoiner() {}

    public static StringBuilder append(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
