/*
 * Handles clicks for several buttons that share this class, choosing the action by n. Only case 18
 * acts; any other n ignores the click.
 */
package syncclicks;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import messaging.settings.ContactsSyncStatusBrick;

/** The app's merged sync-button click: onClick does the step of case n on the target. */
public final class SyncButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int n;

    public SyncButtonClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            // The cast requires a ContactsSyncStatusBrick target. The answer arrives in the
            // activity's permission result callback, not here.
            case 18: {
                // The contacts sync waits for the contacts permission: ask for it.
                ActivityCompat.requestPermissions(((ContactsSyncStatusBrick) target).activity,
                        new String[] {Manifest.permission.READ_CONTACTS}, 0);
                break;
            }
        }
    }
}
