/*
 * Declares the one method that the data sync calls after each config load.
 */
package callbacks;

import app.config.ConfigStore;

/** Hears of each config load of the data sync. */
public interface DataSyncCallback {

    void onConfigLoaded(ConfigStore configStore);
}
