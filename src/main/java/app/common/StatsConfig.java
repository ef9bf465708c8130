/*
 * Volatile, so a change from any thread is seen at once. The flag starts as true.
 */
package app.common;

/** Whether StoryManager's log methods report at all. */
public final class StatsConfig {
    public static volatile boolean enabled = true;

    private StatsConfig() {}
}
