/*
 * A single-method callback that receives a value of any type.
 */
package common;

/** Takes a value. */
public interface Consumer {
    void accept(Object value);
}
