/*
 * Lets a listener extend this class and override onConfigLoaded only when it cares about config
 * loads.
 */
package callbacks;

import app.config.ConfigStore;

/** A DataSyncCallback that does nothing until overridden. */
public class DataSyncCallbackAdapter implements DataSyncCallback {

    @Override
    public void onConfigLoaded(ConfigStore configStore) {
    }
}
