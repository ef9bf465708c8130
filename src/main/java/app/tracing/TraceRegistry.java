/*
 * Times rotation tokens with the elapsed-realtime clock, which keeps counting through deep sleep
 * and is not changed by wall-clock adjustments.
 */
package app.tracing;

import android.os.SystemClock;
import android.util.Log;

import utils.Logger;

/** Start-up and rotation traces. */
public final class TraceRegistry {

    public static final Logger LOG = new Logger("TraceRegistry");

    private TraceRegistry() {}

    /** Starts and finishes rotation tokens; a finish logs the time since the start. */
    public static final class RotationTokenStore {

        private RotationTokenStore() {}

        public static void start(RotationToken token) {
            // Starting again before a finish overwrites the earlier start, so only the latest
            // start is measured.
            token.startTime = SystemClock.elapsedRealtime();
        }

        public static void finish(RotationToken token) {
            if (token.startTime >= 0) {
                // For example, a token started at 1000 ms and finished at 1250 ms logs "name took
                // 250 ms"; the reset then makes a second finish log nothing.
                Logger.log(Log.DEBUG, LOG.tag, "%s took %d ms", new Object[] {token.name, SystemClock.elapsedRealtime() - token.startTime}, null);
                token.startTime = -1L;
            }
        }

        /** Drops the tokens' starts: nothing is logged for them. */
        public static void cancel(RotationToken... tokens) {
            for (RotationToken token : tokens) {
                token.startTime = -1L;
            }
        }
    }
}
