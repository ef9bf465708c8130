/*
 * Builds the contacts-sync switch shown in the profile settings. The switch starts from the
 * contacts_sync_enabled preference, or true when that key is absent. Changes to its checked state
 * go to a SettingsCheckListener built around this brick, which keeps the logic handler,
 * preferences and sync manager in public fields.
 */
package messaging.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.settings.SettingsCheckListener;

import com.yandex.bricks.Brick;
import com.yandex.launches.R;

import kotlin.jvm.internal.Intrinsics;

import sync.SyncManager;

public class SyncContactsSwitchBrick extends Brick {
    public final SwitchCompat switchView;
    public final Handler logicHandler;
    public final SharedPreferences messagingPrefs;
    public final SyncManager syncManager;

    public SyncContactsSwitchBrick(Activity activity, Handler logicHandler, SharedPreferences messagingPrefs, SyncManager syncManager) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(logicHandler, "logicHandler");
        Intrinsics.checkNotNullParameter(messagingPrefs, "messagingPrefs");
        Intrinsics.checkNotNullParameter(syncManager, "syncManager");
        this.logicHandler = logicHandler;
        this.messagingPrefs = messagingPrefs;
        this.syncManager = syncManager;
        // The root of this layout must be a SwitchCompat; otherwise the casts below throw
        // ClassCastException.
        View view = inflate(activity, R.layout.msg_b_profile_switch);
        {
            ((SwitchCompat) view).setText(R.string.sync_contacts_setting);
            ((SwitchCompat) view).setChecked(messagingPrefs.getBoolean("contacts_sync_enabled", true));
            ((SwitchCompat) view).setOnCheckedChangeListener(new SettingsCheckListener(this, 2));
        }

        Intrinsics.checkNotNullExpressionValue(view, "inflate<SwitchCompat>(ac\u2026isChecked\n        }\n    }");
        this.switchView = (SwitchCompat) view;
    }

    @Override
    public View getView() {
        return this.switchView;
    }
}
