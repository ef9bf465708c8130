/*
 * Offers only a shared logger; the private constructor forbids instances.
 */
package com.android.launcher3;

import utils.Logger;

/** The launcher's icon image requests. */
public final class IconRequests {
    public static final Logger LOG = new Logger("IconRequests");

    private IconRequests() {}
}
