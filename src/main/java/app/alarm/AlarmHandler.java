/*
 * Holds the system AlarmManager, a listener list and a started flag. The constructor only fetches
 * the service, so nothing is scheduled or told until other code uses these fields.
 */
package app.alarm;

import android.app.AlarmManager;
import android.content.Context;

import app.util.ObserverList;

import utils.Logger;

/** Schedules the app's alarms, and tells its listeners of the next alarm once started. */
public class AlarmHandler implements AlarmNotifier {
    public static final Logger LOG = new Logger("AlarmHandler");

    public final AlarmManager alarmManager;
    public final ObserverList<AlarmListener> listeners = new ObserverList<>();
    public boolean started;

    public AlarmHandler(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
