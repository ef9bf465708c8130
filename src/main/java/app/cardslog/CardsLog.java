/*
 * Holds the shared logger tagged Cards. The class cannot be instantiated.
 */
package app.cardslog;

import utils.Logger;

public final class CardsLog {
    public static final Logger LOG = new Logger("Cards");

    private CardsLog() {}
}
