/*
 * A callback applied to one item at a time, for example while going through a collection.
 */
package core;

/** An action done on each item of a collection. */
public interface ItemAction<T> {
    void apply(T item);
}
