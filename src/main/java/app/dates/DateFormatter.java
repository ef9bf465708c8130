/*
 * Formats and parses dates in one fixed UTC pattern with millisecond precision; for example, the
 * epoch formats as 1970-01-01T00:00:00.000Z.
 */
package app.dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The sync's date-time form: ISO 8601 in UTC, to the millisecond. */
public final class DateFormatter {

    private DateFormatter() {}

    private static SimpleDateFormat iso() {
        // Builds a new formatter on each call because one SimpleDateFormat must not be used by
        // several threads at once; Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String format(Date date) {
        return iso().format(date);
    }

    public static Date parse(String text) {
        try {
            return iso().parse(text);
        } catch (ParseException e) {
            // Text that does not match the pattern fails with the text itself as the message.
            throw new IllegalArgumentException(text, e);
        }
    }
}
