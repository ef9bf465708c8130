/*
 * Constant flags that other code reads to tell build kinds apart; all three are false, which marks
 * a release build.
 */
package app.util;

/** What kind of build this is: a release build is neither. */
public final class BuildFlags {
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_TEST = false;
    /** The weather server answers in gzip. */
    public static final boolean gzip = false;

    private BuildFlags() {}
}
