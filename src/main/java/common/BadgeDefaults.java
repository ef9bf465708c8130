package common;

/** Build flags of the app. */
public final class BadgeDefaults {

    /** Set in debug builds: package broadcasts use the app's own action names. */
    public static final boolean enabled = false;

    private BadgeDefaults() {}
}
