/*
 * Counts foreground time from the app's resume and pause callbacks. resumedAt marks the running
 * spell; pausing folds that spell into foregroundTime. All methods share the object's lock.
 */
package stats;

import android.os.SystemClock;

import app.common.AppStateListener;

import utils.Logger;

/**
 * How long the app has been in the foreground: the closed foreground spells plus the running one.
 * lastReset is when the time was last set back (wall clock).
 */
public class ForegroundTimer implements AppStateListener {
    public static final Logger log = new Logger("ForegroundTimer");

    public long lastReset;
    private long foregroundTime;
    /**
     * -1 means no spell is running, that is, the app is in the background.
     */
    private long resumedAt = -1L;

    public synchronized long getForegroundTime() {
        // For example, with foregroundTime 5000, resumedAt 100000 and the clock at 103000, the
        // result is 8000.
        return resumedAt < 0 ? foregroundTime : foregroundTime + SystemClock.elapsedRealtime() - resumedAt;
    }

    /** The time so far is the one given; a running spell counts from now. */
    public synchronized void setForegroundTime(long time) {
        foregroundTime = time;
        if (resumedAt >= 0) {
            // The spell restarts now so that time before the set is not added on top of the given
            // value.
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public synchronized void onApplicationResumed() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public synchronized void onApplicationPaused() {
        // The running spell is folded in before resumedAt is cleared, because getForegroundTime
        // reads resumedAt.
        foregroundTime = getForegroundTime();
        resumedAt = -1L;
    }
}
