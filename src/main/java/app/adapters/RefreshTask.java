/*
 * A single-case task: kind 16 starts a server backup through the page's data sync. Any other kind
 * is ignored.
 */
package app.adapters;

import app.settings.PassportBackupSettings;
import app.sync.SyncContext;

/**
 * The app's merged refresh task: run() does the step of its kind on the target, which must be of
 * the type that case casts to.
 */
public final class RefreshTask implements Runnable {
    public final Object target;
    public final int kind;

    public RefreshTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                // The account page's backup: the data sync saves it on the server, and the page's
                // callback hears the result.
                PassportBackupSettings settings = (PassportBackupSettings) target;
                // The returned task replaces whatever backupTask held. The creation listener hears
                // the outcome, not the removal one.
                settings.backupTask = ((SyncContext) settings.dataSync).backup(settings.backupCreatedListener);
                break;
            }
        }
    }
}
