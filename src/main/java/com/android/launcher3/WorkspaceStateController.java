/*
 * Restores the home screen after an overlay by setting the launcher's workspace alpha to 1, fully
 * opaque.
 */
package com.android.launcher3;

/** Puts the home screen back as it stands when nothing is over it. */
public class WorkspaceStateController {

    public void apply(Launcher launcher) {
        launcher.setWorkspaceAlpha(1f);
    }
}
