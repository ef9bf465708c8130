package app.adapters;

import app.settings.PassportBackupSettings;

/**
 * The app's merged task: run() does the step of case n on the target, which must be of the type
 * that case casts to.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int n;

    public IndexedRunnable(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 14:
                // After a backup removal: the account page draws its new state.
                ((PassportBackupSettings) target).updateBackupUi(true);
                break;
        }
    }
}
