/*
 * A single process-wide volatile flag, false until set; the class has no instances.
 */
package app.shortcuts;

/** Process-wide shortcut state. */
public final class ShortcutState {
    public static volatile boolean flag;

    private ShortcutState() {}
}
