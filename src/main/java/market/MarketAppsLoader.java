/*
 * Holds only the shared logger, named MarketAppsLoader; the private constructor blocks instances.
 */
package market;

import utils.Logger;

/** Loads the store's apps for a query. */
public final class MarketAppsLoader {
    public static final Logger logger = new Logger("MarketAppsLoader");

    private MarketAppsLoader() {}
}
