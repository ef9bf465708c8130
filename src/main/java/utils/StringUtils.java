/*
 * Static string checks that treat null as empty, plus root-locale formatting and plain
 * concatenation.
 */
package utils;

import java.util.Locale;

public final class StringUtils {

    private StringUtils() {}

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // trim() drops every char up to a space, so a string of spaces and tabs is blank, though
        // isEmpty calls it non-empty.
        return s == null || s.toString().trim().isEmpty();
    }

    /** String.format in the root locale, so numbers read the same everywhere. */
    public static String format(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // There is no separator, and a null part appends "null": join("a", 1, null) gives
            // "a1null".
            sb.append(part);
        }
        return sb.toString();
    }
}
