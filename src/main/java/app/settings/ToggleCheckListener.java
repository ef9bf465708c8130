/*
 * Serves two switches from one listener, chosen by type. Type 0 stores the search assistant icon
 * preference, calls every registered LauncherConfig change callback and updates the search view's
 * voice button for the current provider. Any other type re-applies the wallpaper waiting on the
 * install controller, passing it the new checked value on that controller's handler. The target
 * must be the owner type its switch expects, or the cast fails.
 */
package app.settings;

import android.widget.CompoundButton;

import app.chatinfo.ApplyWallpaperTask;
import app.chatinfo.WallpaperInstallController;
import app.chatinfo.WallpaperSettingsHost;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import com.yandex.launches.settings.SearchSettings;
import com.yandex.launches.statistics.Statistics;

import java.util.Iterator;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public ToggleCheckListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                SearchSettings settings = (SearchSettings) this.target;
                FlagHelper.setBoolean(Preference.showAliceIcon, isChecked);
                LauncherConfig config = LauncherConfig.getInstance(settings.context);
                LauncherConfig.log.debug("setAliceIconVisibility=" + isChecked);
                // Every registered change callback is told after the flag is stored, so each reads
                // the new value.
                Iterator<LauncherConfig.ChangeCallback> iterator = config.switchListeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onChanged();
                }
                settings.searchView.setVoiceSearchButton(settings.searchPreferences.getSearchProvider());
                Statistics.logEventValue(342, isChecked ? 1 : 0, "shtorka_icon");
                return;
            default:
                WallpaperSettingsHost host = (WallpaperSettingsHost) this.target;
                WallpaperInstallController wallpaperInstallController = host.installController;
                String wallpaperId = wallpaperInstallController.wallpaperId;
                // Without a wallpaper id nothing is posted and the switch change has no effect
                // here.
                if (wallpaperId != null) {
                    wallpaperInstallController.handler.post(new ApplyWallpaperTask(wallpaperInstallController, wallpaperId, isChecked));
                }
                return;
        }
    }
}
