/*
 * Values are strings; getInt reads them through getValue, which implementers supply along with the
 * listener methods.
 */
package experiments;

/** The experiments the app runs under: a value per experiment key, and change listeners. */
public interface ExperimentManager {
    /** The value of the experiment, or defaultValue when it is not set. */
    String getValue(String key, String defaultValue);

    /** The experiment under that name, or null when it is not set. */
    app.experiments.ExperimentParameter getParameter(String name);

    /** The value of the experiment as an int, or defaultValue when it is not set. */
    default int getInt(String key, int defaultValue) {
        // The null default marks an unset key, so only that case returns defaultValue.
        String value = getValue(key, null);
        // A set value that isn't an int, such as "1.5", throws NumberFormatException instead of
        // falling back.
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    void addListener(ExperimentListener listener);

    void removeListener(ExperimentListener listener);
}
