/*
 * Runnable whose kind picks one of three steps: marking a permission request as pending on the
 * intro page, showing the backup's date and device on the account page, or committing a change to
 * the sync config store. The argument's type depends on the kind: a view, a String, or an ItemList
 * or RecordBuilder.
 */
package app.adapters;

import app.database.ItemList;
import app.database.RecordBuilder;
import app.permissions.PermissionsFragment;
import app.settings.PassportBackupSettings;

/** The app's merged task: run() does the step of its kind on the target with the argument. */
public final class ConfigSaveTask implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public ConfigSaveTask(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                // The intro's permissions page (its view is arg) asked the system for the
                // permissions: the request stays pending until the page resumes after the dialog.
                ((PermissionsFragment) target).setHasPendingRequest(true);
                break;
            }
            case 11: {
                // On the UI thread: the account page shows the backup's date (arg) and the device
                // it was made on.
                PassportBackupSettings settings = (PassportBackupSettings) target;
                // Sets view text, so this kind has to be run on the UI thread.
                settings.backupDate.setText((String) arg);
                // deviceInfo is read when this runs, not when the task is made.
                settings.restoreDevice.setText(settings.deviceInfo);
                break;
            }
            case 8: {
                // A change of the sync's config store (target): removals or a written record.
                if (arg instanceof ItemList) {
                    ((ItemList) arg).commit();
                } else {
                    ((RecordBuilder) arg).commit();
                }
                break;
            }
        }
    }
}
