/*
 * A single-instance enum listener that writes one debug line under its own logger tag each time
 * the experiments change.
 */
package app.core;

import android.util.Log;
import experiments.ExperimentListener;

import utils.Logger;

/** Logs experiment changes for the shortcut cards. */
public enum ExperimentsListener implements ExperimentListener {
    INSTANCE;

    public static final Logger LOG = new Logger("ExperimentsListener");

    @Override
    public void onExperimentsChanged() {
        Logger.log(Log.DEBUG, LOG.tag, "experiments changed", null, null);
    }
}
