package screens;

import android.content.Context;
import android.view.View;

import com.yandex.launches.settings.SettingsPage;

/** The home widget page. */
public class HomeWidgetSettings extends SettingsPage {

    public HomeWidgetSettings(Context context, View view) {
        super(view);
    }
}
