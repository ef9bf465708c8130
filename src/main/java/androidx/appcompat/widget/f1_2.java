package androidx.appcompat.widget;

import androidx.room.w_2;

import app.settings.PassportBackupSettings;
import app.sync.SyncContext;

/**
 * The app's merged task (not a library class): run() does the step of case n on the target, which
 * must be of the type that case casts to.
 */
public final class f1_2 implements Runnable {
    public final Object target;
    public final int n;

    public f1_2(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 17: {
                // On the account page's background thread: the backup is read from the server,
                // then the page takes it up and draws it.
                PassportBackupSettings settings = (PassportBackupSettings) target;
                ((SyncContext) settings.passportApi).loadBackupInfo();
                if (((SyncContext) settings.passportApi).backupInfo != null) {
                    settings.loadBackupInfo();
                    settings.uiHandler.post(new w_2(settings, 23));
                }
                break;
            }
        }
    }
}
