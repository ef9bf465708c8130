/*
 * A stateless function object. Each invoke returns a new Calendar set to now, in the default time
 * zone and locale.
 */
package app.allapps.ui;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;

/** Makes the calendar that RefreshScheduler reads the current time from. */
public final class CalendarFactory implements Function0<Calendar> {
    public static final CalendarFactory INSTANCE = new CalendarFactory();

    private CalendarFactory() {}

    @Override
    public Calendar invoke() {
        return Calendar.getInstance();
    }
}
