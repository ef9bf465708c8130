/*
 * An immutable value holding one package name, set in the constructor.
 */
package app.checks;

/** A passed LauncherGuard check, for the package it was made in. */
public final class GuardCheck {
    public final String packageName;

    public GuardCheck(String packageName) {
        this.packageName = packageName;
    }
}
