package app.core;

import experiments.ExperimentManager;

/** Keeps the shortcut cards in step with the experiments; started once. */
public class ShortcutCardsSync {
    public final ExperimentManager authManager;
    public boolean started;

    public ShortcutCardsSync(ExperimentManager authManager) {
        this.authManager = authManager;
    }
}
