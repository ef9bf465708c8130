/*
 * Measures time on the boot clock, which keeps counting through sleep and ignores wall-clock
 * changes.
 */
package app.adapters;

import android.os.SystemClock;

public final class TimeUtils {

    private TimeUtils() {}

    /** Milliseconds since an elapsedRealtime value. */
    public static long elapsedSince(long start) {
        return SystemClock.elapsedRealtime() - start;
    }
}
