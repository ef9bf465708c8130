/*
 * Declares only the listener's callback and no way to register one.
 */
package app.alarm;

/** Tells its listeners when the next alarm of the device changes. */
public interface AlarmNotifier {

    interface AlarmListener {
        void onNextAlarmChanged();
    }
}
