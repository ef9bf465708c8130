/*
 * Holds the BackgroundMode enum, which has the single value EMPTY.
 */
package util;

/** Icon drawing options. */
public final class IconUtils {

    private IconUtils() {}

    /** What goes behind a processed icon. */
    public enum BackgroundMode {
        EMPTY
    }
}
