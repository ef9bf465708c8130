/*
 * Reads display metrics from a context's resources and converts dp to pixels.
 */
package display;

import android.content.Context;
import android.util.DisplayMetrics;

/** The display's metrics. */
public final class DisplayUtils {

    private DisplayUtils() {}

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The px of dp on this display, rounded. */
    public static int dpToPx(Context context, float dp) {
        // Multiplies by density and rounds to the nearest pixel: 16dp at density 2.625 is 42px,
        // and 10dp gives 26.25, so 26.
        return Math.round(dp * getDisplayMetrics(context).density);
    }
}
