/*
 * Static helper that starts an activity. It turns the two expected failures into a false return
 * with a warning log instead of an exception.
 */
package qn;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import android.util.Log;
import utils.Logger;

public final class ActivityUtils {
    public static final Logger LOG = new Logger("ActivityUtils");

    private ActivityUtils() {}

    /** Starts the activity; false, and logged, when no app takes the intent. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // The intent fills the format argument, and the caught exception is passed along for
            // the log.
            Logger.log(Log.WARN, LOG.tag, "can't start %s", intent, e);
            return false;
        }
    }
}
