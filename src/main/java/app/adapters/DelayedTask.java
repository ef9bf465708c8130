package app.adapters;

import app.settings.PassportBackupSettings;
import app.sync.SyncContext;

/**
 * The app's merged task posted for later: run() does the step of case n on the target, which must
 * be of the type that case casts to.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int n;

    public DelayedTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 19: {
                // The account page's backup removal: the data sync removes it from the server, and
                // the page's callback hears the result.
                PassportBackupSettings settings = (PassportBackupSettings) target;
                settings.backupTask = ((SyncContext) settings.passportApi).removeBackup(settings.syncListener);
                break;
            }
        }
    }
}
