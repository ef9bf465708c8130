/*
 * A Runnable that switches on n: case 0 casts target to ChangeWallpaperController, and any other n
 * does nothing.
 */
package changewallpaper;

/**
 * The app's merged task: run() does the step of case n on the target.
 * Case 0 (ChangeWallpaperController) hides the undo view once its time is up.
 */
public final class ControllerTask implements Runnable {
    public final Object target;
    public final int n;

    public ControllerTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        // The target must have the type of its case, or the cast throws ClassCastException.
        switch (n) {
            case 0:
                ((ChangeWallpaperController) target).hideUndoView();
                break;
        }
    }
}
