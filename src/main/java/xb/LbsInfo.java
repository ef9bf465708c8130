/*
 * Wraps one Android Location, fixed at construction, so it travels as a single value.
 */
package xb;

import android.location.Location;

/** Where the device is, as the weather server is asked about it. */
public class LbsInfo {
    public final Location location;

    public LbsInfo(Location location) {
        this.location = location;
    }
}
