/*
 * Always returns the fixed source string "homescreen"; the launcher argument is not read.
 */
package app.events;

import com.android.launcher3.Launcher;

public final class SourceHelper {

    private SourceHelper() {}

    /** Where a search outside the overlay starts: the home screen. */
    public static String getSource(Launcher launcher) {
        return "homescreen";
    }
}
