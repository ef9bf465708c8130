/*
 * Settings section that notifies the shared rating manager each time it is shown, after the base
 * class handles showing; closing does nothing.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import app.core.GlobalAppState;
import com.yandex.launches.rating.RatingHost;
import com.yandex.launches.settings.SettingsSection;

public class RatingSettings extends SettingsSection {
    public RatingHost ratingController;

    public RatingSettings(Context context, View settingsView) {
        super(context, settingsView);
        // Taken once from the global app state and used on every show.
        this.ratingController = GlobalAppState.INSTANCE.ratingManager;
    }

    @Override
    public void onShown(boolean isInit) {
        super.onShown(isInit);
        this.ratingController.onSettingsOpened();
    }

    @Override
    public void onClosed() {
    }
}
