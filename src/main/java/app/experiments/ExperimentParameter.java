/*
 * A value type compared on both fields; Objects.equals treats two nulls as equal, so ("a", null)
 * equals ("a", null), and hashCode is built from the same pair.
 */
package app.experiments;

import java.util.Objects;

/** An experiment's value under its name; equal when both are. */
public final class ExperimentParameter {
    public final String name;
    public final String value;

    public ExperimentParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExperimentParameter && Objects.equals(name, ((ExperimentParameter) o).name)
                && Objects.equals(value, ((ExperimentParameter) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
