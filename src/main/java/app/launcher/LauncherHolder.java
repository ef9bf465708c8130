/*
 * Carries a fixed Launcher reference so a task can reach the launcher it was created for.
 */
package app.launcher;

import com.android.launcher3.Launcher;

/** Holds the launcher a task works on. */
public class LauncherHolder {
    public final Launcher launcher;

    public LauncherHolder(Launcher launcher) {
        this.launcher = launcher;
    }
}
