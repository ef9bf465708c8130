/*
 * Decides whether a location fix is recent enough to use by comparing its age with a thirty-minute
 * limit.
 */
package jn;

import android.location.Location;

/** Location helpers. */
public final class LocationUtils {
    /** A fix older than this is out of date. */
    public static final long MAX_AGE = 30 * 60 * 1000L;

    private LocationUtils() {}

    /** True for a fix taken less than MAX_AGE ago. */
    public static boolean isUpToDate(Location location) {
        // A null fix counts as stale; a fix 29 minutes old is 1,740,000 ms, under 1,800,000, so it
        // is up to date.
        return location != null && System.currentTimeMillis() - location.getTime() < MAX_AGE;
    }
}
