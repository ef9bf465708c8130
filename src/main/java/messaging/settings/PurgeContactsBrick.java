/*
 * Inflates the row once in the constructor and returns that same view from getView; a tap on the
 * row calls syncManager.purgeContacts at once, with no prompt first.
 */
package messaging.settings;

import android.app.Activity;
import android.view.View;

import com.yandex.bricks.Brick;
import com.yandex.launches.R;

import sync.SyncManager;

/** The settings row that deletes the contacts synced to the messenger's server. */
public class PurgeContactsBrick extends Brick {
    private final View view;

    public PurgeContactsBrick(Activity activity, SyncManager syncManager) {
        view = inflate(activity, R.layout.msg_b_profile_purge_contacts);
        view.setOnClickListener(v -> syncManager.purgeContacts());
    }

    @Override
    public View getView() {
        return view;
    }
}
