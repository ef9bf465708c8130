package app.alarm;

import android.app.AlarmManager;
import android.content.Context;

/** Schedules the app's alarms. */
public class AlarmHandler {
    public final AlarmManager alarmManager;

    public AlarmHandler(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
