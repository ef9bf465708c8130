/*
 * Feature switches; shtorkaEnabled is volatile, so a write made on any thread is seen by the
 * others.
 */
package config;

/** The app's feature switches. */
public final class Features {

    private Features() {
    }

    /** The pull-down search tutorial ("shtorka"): on unless switched off. */
    public static volatile boolean shtorkaEnabled = true;

    public static boolean isShtorkaEnabled() {
        return shtorkaEnabled;
    }
}
