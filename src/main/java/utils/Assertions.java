/*
 * Enforces thread ownership by comparing thread identity: a call from any other thread throws
 * IllegalStateException naming both threads.
 */
package utils;

/** Checks of the app's threading rules. */
public final class Assertions {
    private Assertions() {}

    /** Fails unless called on the thread that owns the object. */
    public static void check(Thread owner) {
        if (Thread.currentThread() != owner) {
            throw new IllegalStateException("called on " + Thread.currentThread().getName() + ", owned by " + owner.getName());
        }
    }
}
