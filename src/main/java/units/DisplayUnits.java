/*
 * Converts dp to pixels with the system display density, rounded: 10 dp at density 2.75 gives 28
 * pixels.
 */
package units;

import android.content.res.Resources;

public final class DisplayUnits {
    private DisplayUnits() {}

    /** Pixels for the density-independent size on this display. */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
