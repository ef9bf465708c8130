/*
 * Stores a target and a kind and switches on the kind when a result arrives. Any other kind
 * ignores the result.
 */
package app.adapters;

import app.wallpaper2.LatchCallback;

/**
 * The app's merged result callback: onResult does the step of its kind on the target.
 * Case 6 (LatchCallback) ends a restore's wait for its wallpaper crop.
 */
public final class ResultCallback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onResult(boolean success) {
        switch (kind) {
            case 6:
                ((LatchCallback) target).latch.countDown();
                break;
        }
    }
}
