/*
 * Holds only a shared logger tagged "ExternalThemes"; the class has no instances.
 */
package app.themes;

import utils.Logger;

/** Themes that other apps provide (turned off by Preference.noExternalThemes). */
public final class ExternalThemes {
    public static final Logger LOG = new Logger("ExternalThemes");

    private ExternalThemes() {}
}
