/*
 * Carries the CountDownLatch that a restore blocks on until the crop it started counts it down.
 */
package app.wallpaper2;

import java.util.concurrent.CountDownLatch;

/** Lets a restore wait for the crop it started: the crop's end counts the latch down. */
public final class LatchCallback {
    public final CountDownLatch latch;

    public LatchCallback(CountDownLatch latch) {
        this.latch = latch;
    }
}
