package common;

/** Build flags of the app. */
public final class BadgeDefaults {

    /** Set in debug builds: package broadcasts use the app's own action names. */
    public static boolean enabled = false;

    /** Set in builds that hide icon badges until the user turns them on. */
    public static final boolean disabledByDefault = false;

    private BadgeDefaults() {}
}
