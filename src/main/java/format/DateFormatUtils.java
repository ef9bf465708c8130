/*
 * Compares the positions of the day and the month in the device's date order.
 */
package format;

import android.content.Context;
import android.text.format.DateFormat;

/** The device's date order. */
public final class DateFormatUtils {

    private DateFormatUtils() {}

    /** True when the device puts the day before the month, as in "5 March". */
    public static boolean isDirectOrder(Context context) {
        String order = new String(DateFormat.getDateFormatOrder(context));
        // For "dMy", 0 < 1 gives true; for "Mdy", 1 < 0 gives false.
        return order.indexOf('d') < order.indexOf('M');
    }
}
