/*
 * A generic single-method parser from a resource reference to a value of type T.
 */
package parsing;

import resources.ResourceValue;

/** Reads a typed value out of a resource. */
public interface ValueParser<T> {
    T parse(ResourceValue value);
}
