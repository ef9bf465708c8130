/*
 * Measures the session on the elapsed-realtime clock, which keeps counting in deep sleep and
 * ignores wall-clock changes.
 */
package session;

import android.os.SystemClock;

/** A session of the app, from its start until finish() ends it. */
public class SessionHandler {

    public final long startTime = SystemClock.elapsedRealtime();
    /** -1 until the session is finished. */
    public long duration = -1;

    public void finish() {
        // Only the first finish records a duration; later calls keep it.
        if (duration < 0) {
            duration = SystemClock.elapsedRealtime() - startTime;
        }
    }
}
