/*
 * Serves three kinds of switch from one listener, chosen by the type passed at construction, with
 * the target cast to the owner that type expects. Type 0 moves the search widget between "top" and
 * "above_dock", then reloads and rebinds the search setup. Type 1 hands the change to the home
 * screens configurator. Any other type queues a contacts sync change on the brick's logic handler.
 */
package app.settings;

import android.widget.CompoundButton;

import analytics.SearchAnalytics;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import com.yandex.launches.settings.SearchSettings;
import com.yandex.launches.settings.home_screens.HomeScreensConfigurator;
import com.yandex.launches.statistics.Statistics;
import messaging.settings.SyncContactsSwitchBrick;
import search.SearchConfig;
import search.SearchViewBinder;
import sync.SyncRunnable;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public SettingsCheckListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                SearchSettings settings = (SearchSettings) this.target;
                if (!isChecked) {
                    FlagHelper.setString(Preference.searchWidgetPosition, "top");
                } else {
                    FlagHelper.setString(Preference.searchWidgetPosition, "above_dock");
                }
                // The config is reloaded before the launcher refresh and view rebind, so both see
                // the new position.
                SearchConfig.INSTANCE.reload();
                settings.launcher.refreshSearch(true);
                SearchViewBinder.bind(settings.searchView, SearchConfig.INSTANCE);
                Statistics.logEventValue(4, 0, SearchAnalytics.currentPosition());
                return;
            case 1:
                HomeScreensConfigurator.onSwitchChecked((HomeScreensConfigurator) this.target, compoundButton, isChecked);
                return;
            default:
                SyncContactsSwitchBrick brick = (SyncContactsSwitchBrick) this.target;
                // Posts only when the new value differs from the stored preference, which counts
                // as true when unset, so an event repeating the current value does nothing.
                if (isChecked != brick.messagingPrefs.getBoolean("contacts_sync_enabled", true)) {
                    brick.logicHandler.post(new SyncRunnable(brick, isChecked, 1));
                }
                return;
        }
    }
}
