package stats;

import app.common.AppStateListener;

import utils.Logger;

/**
 * How long the app has been in the foreground since the last reset: the closed foreground spells
 * plus the running one, each counted from lastReset at the earliest.
 */
public class ForegroundTimer implements AppStateListener {
    public static final Logger log = new Logger("ForegroundTimer");

    public long lastReset;
    private long foregroundTime;
    private long resumedAt = -1L;

    public synchronized long getForegroundTime() {
        return resumedAt < 0 ? foregroundTime : foregroundTime + running();
    }

    public synchronized void setForegroundTime(long time) {
        foregroundTime = time;
    }

    @Override
    public synchronized void onApplicationResumed() {
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public synchronized void onApplicationPaused() {
        if (resumedAt >= 0) {
            foregroundTime += running();
            resumedAt = -1L;
        }
    }

    private long running() {
        return System.currentTimeMillis() - Math.max(resumedAt, lastReset);
    }
}
