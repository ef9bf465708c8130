/*
 * Copies the minus-one setting into shown at construction; call update after the setting changes,
 * or shown keeps the old value.
 */
package zen;

import app.settings.LauncherConfig;

/** The launcher's minus-one page: shown while the settings have it on. */
public class ZenController {
    public boolean shown = LauncherConfig.isMinusOneEnabled();

    /** Shows or hides the page as the setting now says. */
    public void update() {
        shown = LauncherConfig.isMinusOneEnabled();
    }
}
