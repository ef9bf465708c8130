/*
 * Maps the current display state to one of four ActivityInfo orientation constants, and maps those
 * constants to readable names.
 */
package app.layout;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

/** The screen orientation as an ActivityInfo.SCREEN_ORIENTATION_* value, and its name. */
public final class OrientationUtils {

    private OrientationUtils() {}

    public static int getOrientation(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // The configuration decides between landscape and portrait, and the display rotation only
        // picks the reverse variant: landscape at ROTATION_270 gives REVERSE_LANDSCAPE, and at
        // ROTATION_90 it gives plain LANDSCAPE.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return rotation == Surface.ROTATION_270
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        // Only ROTATION_180 counts as reverse portrait; any other rotation in a portrait
        // configuration gives PORTRAIT.
        return rotation == Surface.ROTATION_180
                ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static String getOrientationName(int orientation) {
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return "portrait";
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                return "reverse portrait";
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return "landscape";
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return "reverse landscape";
            default:
                // Any other value is named with its number, so 7 gives "unknown (7)".
                return "unknown (" + orientation + ")";
        }
    }
}
