/*
 * Lets several screens post deferred work as one Runnable class chosen by an int: the feedback
 * share, the account page's backup removal and the wallpaper screen's preview hiding. A kind
 * without a case does nothing, and a target of another class throws ClassCastException when run.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import com.yandex.launches.feedback.FeedbackActivity;

import concurrent.AppExecutors;

import app.settings.PassportBackupSettings;
import app.sync.SyncContext;
import app.wallpaper.WallpaperInstallFragment;

/**
 * The app's merged task posted for later: run() does the step of its kind on the target, which must
 * be of the type that case casts to.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                // The feedback's storage permission was granted: the share starts.
                new FeedbackActivity.ShareTask((Activity) target).executeOnExecutor(AppExecutors.background);
                break;
            case 19: {
                // The account page's backup removal: the data sync removes it from the server, and
                // the page's callback hears the result.
                PassportBackupSettings settings = (PassportBackupSettings) target;
                // The returned task is stored on the page's backupTask field, replacing whatever
                // it held before.
                settings.backupTask = ((SyncContext) settings.dataSync).removeBackup(settings.backupRemovedListener);
                break;
            }
            case 21: {
                WallpaperInstallFragment fragment = (WallpaperInstallFragment) target;
                // All three checks must pass. If the fragment's view is gone, or an error view is
                // not bound, nothing changes.
                if (fragment.isViewAvailable() && fragment.errorViews.hasAllViews()
                        && fragment.errorViews.errorText.getVisibility() == View.VISIBLE) {
                    fragment.wallpaperPreview.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }
}
