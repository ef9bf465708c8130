/*
 * Works like the other target-and-kind tasks but has a single case. Any kind other than 14 is
 * ignored, and a target that is not PassportBackupSettings throws on the cast.
 */
package app.adapters;

import app.settings.PassportBackupSettings;

/**
 * The app's merged task: run() does the step of its kind on the target, which must be of the type
 * that case casts to.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                // After a backup removal: the account page draws its new state.
                ((PassportBackupSettings) target).updateBackupUi(true);
                break;
        }
    }
}
