/*
 * One profile for the system display is built when the class loads, and it serves the metrics of
 * every grid type.
 */
package grids;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.layout.GridType;

import layout.GridMetrics;
import layout.GridProfile;

/** The launcher's grids on this device's screen. */
public final class Grids {

    private Grids() {
    }

    public static final GridProfile PROFILE = createProfile();

    private static GridProfile createProfile() {
        // Read once through Resources.getSystem(), so later size or rotation changes don't reach
        // PROFILE.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new GridProfile(metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    public static GridMetrics getMetrics(GridType type) {
        return PROFILE.getMetrics(type);
    }
}
