/*
 * Classifies the current screen by its smallest width in dp, as reported by the resources'
 * configuration.
 */
package layout;

import android.content.Context;

/** Layout classes of the screen. */
public final class LayoutUtils {

    private LayoutUtils() {}

    /** A phone-sized screen: narrower than 600dp at its narrowest. */
    public static boolean isCompact(Context context) {
        // The narrower side is used, so a phone counts as compact in either orientation; exactly
        // 600 is not compact.
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
