/*
 * Runnable that runs one of three steps chosen by n. Case 10 refreshes the intro's permissions
 * page and finishes a pending request, case 18 starts a settings page's close, and case 17 loads
 * the account backup and hands the drawing over to the UI thread. The cast in each case must match
 * the target given at construction, or run() throws a ClassCastException.
 */
package androidx.appcompat.widget;

import androidx.room.w_2;

import com.yandex.launches.settings.PermissionsController;
import com.yandex.launches.settings.TransformationController;

import app.listeners.ClickHandler;
import app.permissions.PermissionsFragment;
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
            case 10: {
                // Posted when the intro's permissions page resumes: it shows the permissions as
                // they are now; back from the system's dialog of its request, the step is done
                // and leaves the intro as a skip does.
                PermissionsFragment fragment = (PermissionsFragment) target;
                PermissionsController controller = fragment.getPermissionsController();
                // The controller may be absent; the pending-request check still runs without it.
                if (controller != null) {
                    controller.update();
                }
                if (fragment.isHasPendingRequest()) {
                    // The flag is cleared before the click, so a later resume does not leave the
                    // intro a second time.
                    fragment.setHasPendingRequest(false);
                    // The page's own click handling is reused, with case 4 and the page's view,
                    // which is the path a skip takes.
                    new ClickHandler(fragment, 4).onClick(fragment.getView());
                }
                break;
            }
            case 18:
                // Posted by the settings host's showMainScreen after the page's prepareClose.
                ((TransformationController) target).startClose();
                break;
            case 17: {
                // On the account page's background thread: the backup is read from the server,
                // then the page takes it up and draws it.
                PassportBackupSettings settings = (PassportBackupSettings) target;
                ((SyncContext) settings.dataSync).loadBackupInfo();
                // A null backupInfo means nothing was read, so the page is left as it is.
                if (((SyncContext) settings.dataSync).backupInfo != null) {
                    settings.loadBackupInfo();
                    // The drawing is posted to uiHandler because this case runs off the main
                    // thread.
                    settings.uiHandler.post(new w_2(settings, 23));
                }
                break;
            }
        }
    }
}
