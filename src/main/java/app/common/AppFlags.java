package app.common;

/** Build flags of the common part. */
public final class AppFlags {
    public static final boolean DEBUG = false;

    private AppFlags() {}
}
