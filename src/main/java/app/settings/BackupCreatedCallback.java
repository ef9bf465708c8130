/*
 * Handles the result of writing a backup for a PassportBackupSettings owner. It cancels the
 * owner's pending backup task, marks sync data as changed, and reports whether the write made a
 * new backup or updated one. It then reloads backup info, picks the owner's state from the result
 * code, and posts a runnable to the owner's UI handler.
 */
package app.settings;

import android.util.Log;

import com.yandex.launches.statistics.Statistics;
import app.sync.SyncContext;
import app.sync.SyncHost;
import utils.Logger;
import utils.TaskUtils;

public final class BackupCreatedCallback implements SyncHost.ResultListener {
    public final PassportBackupSettings owner;

    public BackupCreatedCallback(PassportBackupSettings passportBackupSettings) {
        this.owner = passportBackupSettings;
    }

    @Override
    public final void onResult(int resultCode) {
        PassportBackupSettings passportBackupSettings = this.owner;
        TaskUtils.cancel(passportBackupSettings.backupTask);
        ((SyncContext) passportBackupSettings.dataSync).dataChanged = true;
        // hasBackup is read before loadBackupInfo below, so it still shows the state before this
        // write; if there was no backup before, the write created one.
        boolean created = true ^ passportBackupSettings.hasBackup.get();
        int state = 1;
        if (created) {
            Logger.log(Log.DEBUG, Statistics.logger.tag, "onBackupCreated", null, null);
            Statistics.reportEvent(367, resultCode, null);
        } else {
            Logger.log(Log.DEBUG, Statistics.logger.tag, "onBackupUpdated", null, null);
            Statistics.reportEvent(368, resultCode, null);
        }
        passportBackupSettings.loadBackupInfo();
        // Result -1 or 0 gives state 3 for a new backup or 5 for an update. Result 1 gives 1 or 4.
        // Any other code leaves the state as it was.
        if (resultCode == -1 || resultCode == 0) {
            passportBackupSettings.setState(created ? 3 : 5);
        } else if (resultCode == 1) {
            if (!created) {
                state = 4;
            }
            passportBackupSettings.setState(state);
        }
        passportBackupSettings.uiHandler.post(new androidx.room.w_2(passportBackupSettings, 23));
    }
}
