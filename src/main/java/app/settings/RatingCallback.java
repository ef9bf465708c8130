/*
 * Opens the settings host's rating dialog when the rating view reports a rate action and returns
 * true to mark it handled; a dismissal does nothing.
 */
package app.settings;

import com.yandex.launches.rating.RatingView;
import com.yandex.launches.settings.LauncherSettingsHost;

public class RatingCallback implements RatingView.Callback {
    public final LauncherSettingsHost settings;

    public RatingCallback(LauncherSettingsHost settings) {
        this.settings = settings;
    }

    @Override
    public boolean onRate() {
        settings.showRatingDialog();
        return true;
    }

    @Override
    public void onDismiss() {
    }
}
