/*
 * Keeps one Releasable in a public field, which stays null until something sets it.
 */
package app.adapters;

/** Holds a resource until it is released. */
public class ResourceHolder {
    public Releasable releasable;

    /** A resource that frees itself. */
    public interface Releasable {
        void release();
    }
}
