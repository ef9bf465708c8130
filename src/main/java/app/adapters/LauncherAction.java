/*
 * Action 0 shows the rating dialog tagged "rating"; any other value runs the launcher's scheduled
 * action.
 */
package app.adapters;

import com.android.launcher3.Launcher;
import com.yandex.launches.rating.RatingDialog;

public final class LauncherAction implements Runnable {
    public final int action;
    public final Launcher launcher;

    public LauncherAction(Launcher launcher, int action) {
        this.action = action;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.launcher.showDialog(new RatingDialog(), "rating", "rating", true);
                return;
            default:
                this.launcher.runScheduledAction();
                return;
        }
    }
}
