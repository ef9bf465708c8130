/*
 * A global, mutable flag, true by default, so hidden panels take up no layout space.
 */
package core;

/** How hidden panels are hidden: GONE when set, else INVISIBLE. */
public final class VisibilityConfig {

    private VisibilityConfig() {}

    public static boolean hideWithGone = true;
}
