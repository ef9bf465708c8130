/*
 * Reads the cards widget switch from system settings under a key name taken from a string
 * resource; an unset value counts as 0, off.
 */
package app.widget;

import android.content.Context;
import android.provider.Settings;

import com.yandex.launches.R;

/** The home-screen cards widget is on when the system setting key_widget_homescreen is 1. */
public final class WidgetSettings {

    private WidgetSettings() {}

    public static boolean isEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), context.getString(R.string.key_widget_homescreen), 0) == 1;
    }
}
