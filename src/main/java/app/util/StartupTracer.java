/*
 * Measures elapsed realtime from startTime and logs it at debug level under the logger's tag.
 * start resets the origin, and mark and finish report the time since it.
 */
package app.util;

import android.os.SystemClock;
import android.util.Log;

import utils.Logger;

/** Logs the time from start to each mark and to the finish. */
public class StartupTracer {
    public final String name;
    public final Logger log;
    public long startTime;

    public StartupTracer(String name, Logger log, long startTime) {
        this.name = name;
        this.log = log;
        this.startTime = startTime;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void mark(String mark) {
        // startTime must come from the same elapsedRealtime clock; with startTime 1000 and now
        // 1250 this logs 250 ms.
        Logger.log(Log.DEBUG, log.tag, "%s mark %s: %d ms", new Object[] {name, mark, SystemClock.elapsedRealtime() - startTime}, null);
    }

    public void finish() {
        Logger.log(Log.DEBUG, log.tag, "%s finished: %d ms", new Object[] {name, SystemClock.elapsedRealtime() - startTime}, null);
    }
}
