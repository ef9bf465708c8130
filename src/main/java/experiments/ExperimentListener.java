/*
 * Callback for when the set of experiment values changes.
 */
package experiments;

public interface ExperimentListener {
    void onExperimentsChanged();
}
