/*
 * Lets a caller stop work it started with a single cancel call that returns nothing.
 */
package jobs;

/** Work under way that can be cancelled. */
public interface Job {
    void cancel();
}
