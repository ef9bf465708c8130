/*
 * Stands in for src/main/java/app/core/GlobalAppState.java (area A2) until that file is joined:
 * only the members app.prefs.Preference reads. Delete this file when A2 joins GlobalAppState.
 */
package app.core;

import experiments.ExperimentManager;

public class GlobalAppState {
    public static volatile GlobalAppState INSTANCE = null;

    public ExperimentManager authManager;
}
