/*
 * Holds the experiment manager it uses and a public started flag, which stays false until some
 * caller sets it.
 */
package app.core;

import experiments.ExperimentManager;

/** Keeps the shortcut cards in step with the experiments; started once. */
public class ShortcutCardsSync {
    public final ExperimentManager experimentManager;
    public boolean started;

    public ShortcutCardsSync(ExperimentManager experimentManager) {
        this.experimentManager = experimentManager;
    }
}
