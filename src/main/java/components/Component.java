/*
 * A part of a screen that releases what it holds when its owner calls destroy.
 */
package components;

/** A part of a screen that frees what it holds when destroyed. */
public interface Component {
    void destroy();
}
