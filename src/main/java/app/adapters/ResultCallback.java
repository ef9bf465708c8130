package app.adapters;

import app.wallpaper2.LatchCallback;

/**
 * The app's merged result callback: onResult does the step of case n on the target.
 * Case 6 (LatchCallback) ends a restore's wait for its wallpaper crop.
 */
public final class ResultCallback {
    public final Object target;
    public final int n;

    public ResultCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    public void onResult(boolean success) {
        switch (n) {
            case 6:
                ((LatchCallback) target).latch.countDown();
                break;
        }
    }
}
