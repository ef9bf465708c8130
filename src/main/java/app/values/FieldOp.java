/*
 * Operations on a field value; SET is the only one.
 */
package app.values;

public enum FieldOp {
    SET
}
