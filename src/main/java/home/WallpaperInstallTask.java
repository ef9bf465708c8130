/*
 * A Runnable with a target and case n set at construction; run() acts only for case 20, casting
 * the target to ChangeWallpaperController, and does nothing for any other n.
 */
package home;

import changewallpaper.ChangeWallpaperController;

/**
 * The app's merged task: run() does the step of case n on the target.
 * Case 20 (ChangeWallpaperController) ends a change made without animation: the undo view shows.
 */
public final class WallpaperInstallTask implements Runnable {
    public final Object target;
    public final int n;

    public WallpaperInstallTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 20:
                ((ChangeWallpaperController) target).showUndoAndFinish();
                break;
        }
    }
}
