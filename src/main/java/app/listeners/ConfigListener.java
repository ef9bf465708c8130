/*
 * Implementers receive the loaded ConfigStore and use isOneShot to say whether they want later
 * loads too.
 */
package app.listeners;

import app.config.ConfigStore;

/** Hears of each config load of the data sync; a one-shot listener only of the next. */
public interface ConfigListener {

    void onConfigsReceived(ConfigStore configStore);

    boolean isOneShot();
}
