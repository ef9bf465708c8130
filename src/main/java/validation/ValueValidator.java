/*
 * One check over a single parsed value, of any type.
 */
package validation;

/** Says whether a parsed value is allowed. */
public interface ValueValidator {
    boolean isValid(Object value);
}
