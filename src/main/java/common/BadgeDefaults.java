/*
 * Holds build flags for icon badges and broadcast actions as static fields; only enabled can
 * change, and dotsAvailable is computed from the running SDK level once, when the class loads.
 */
package common;

/** Build flags of the app. */
public final class BadgeDefaults {

    /** Set in debug builds: package broadcasts use the app's own action names. */
    public static boolean enabled = false;

    /** Set in builds that hide icon badges until the user turns them on. */
    public static final boolean disabledByDefault = false;

    /** Set where icon badges also come by the badge library's own broadcast action. */
    public static final boolean supportsOreoAction = true;

    /** Set where the system shows notification dots on icons (Android 8 and later). */
    public static final boolean dotsAvailable = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;

    private BadgeDefaults() {}
}
