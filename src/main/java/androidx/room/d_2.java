package androidx.room;

import app.settings.PassportBackupSettings;

/**
 * The app's merged task (not a library class): run() does the step of case n on the target, which
 * must be of the type that case casts to.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int n;

    public d_2(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 5:
                // The account page's date refresher: the backup is read again and its date shown.
                ((PassportBackupSettings) target).loadBackupInfo();
                break;
        }
    }
}
