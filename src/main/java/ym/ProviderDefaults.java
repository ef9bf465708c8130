/*
 * Holds one constant taken from ApiUrls; the private constructor keeps the class from being
 * instantiated.
 */
package ym;

import app.settings.ApiUrls;

public final class ProviderDefaults {
    /** Where the data providers download from: the app's server. */
    public static final String defaultSource = ApiUrls.DEFAULT_URL;

    private ProviderDefaults() {}
}
