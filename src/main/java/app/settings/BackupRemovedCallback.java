/*
 * Handles the result of removing a backup, in the same order as the creation callback: cancel the
 * owner's pending task, flag sync data as changed, report event 369 with the result code, set the
 * state, then post to the owner's UI handler.
 */
package app.settings;

import android.util.Log;

import app.adapters.IndexedRunnable;
import com.yandex.launches.statistics.Statistics;
import app.sync.SyncContext;
import app.sync.SyncHost;
import utils.Logger;
import utils.TaskUtils;

public final class BackupRemovedCallback implements SyncHost.ResultListener {
    public final PassportBackupSettings owner;

    public BackupRemovedCallback(PassportBackupSettings passportBackupSettings) {
        this.owner = passportBackupSettings;
    }

    @Override
    public final void onResult(int resultCode) {
        PassportBackupSettings passportBackupSettings = this.owner;
        TaskUtils.cancel(passportBackupSettings.backupTask);
        ((SyncContext) passportBackupSettings.dataSync).dataChanged = true;
        Logger.log(Log.DEBUG, Statistics.logger.tag, "onBackupRemoved", null, null);
        Statistics.reportEvent(369, resultCode, null);
        // Result -1 sets state 8. Result 1 sets state 7 and reloads backup info. Any other code
        // changes neither.
        if (resultCode == -1) {
            passportBackupSettings.setState(8);
        } else if (resultCode == 1) {
            passportBackupSettings.setState(7);
            passportBackupSettings.loadBackupInfo();
        }
        passportBackupSettings.uiHandler.post(new IndexedRunnable(passportBackupSettings, 14));
    }
}
