/*
 * Binds the settings screen's views to the stored Fahrenheit flag. initialize loads the flag into
 * the switch and hooks the switch and the Done button. release unhooks both, and applyTheme
 * restyles the whole root. initialize must run after construction, and release undoes it.
 */
package settings;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.theme.Theme;

import com.yandex.launches.R;

import themes.ThemeHelper;

/** The home-widget settings screen: the temperature unit, and Done, which closes it. */
public class SettingsController {
    public static final utils.Logger logger = new utils.Logger("SettingsController");
    public final Activity activity;
    public final View root;
    public final View doneView;
    public final CompoundButton fahrenheitView;
    /** Shown over another screen, which it returns to. */
    public boolean isModal;

    public SettingsController(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
        doneView = root.findViewById(R.id.homewidget_done);
        fahrenheitView = root.findViewById(R.id.homewidget_fahrenheit);
    }

    public void applyTheme(Theme theme) {
        ThemeHelper.applyTheme(theme, root);
    }

    public void initialize() {
        // The switch is set before its listener is attached, so loading the stored value does not
        // write it back.
        fahrenheitView.setChecked(FlagHelper.getBoolean(Preference.weatherFahrenheit));
        fahrenheitView.setOnCheckedChangeListener((button, checked) -> FlagHelper.setBoolean(Preference.weatherFahrenheit, checked));
        // Done goes through onBackPressed, so it leaves the screen the same way the back key does.
        doneView.setOnClickListener(v -> activity.onBackPressed());
    }

    public void release() {
        // Clearing the listeners drops the lambdas and the activity they hold.
        fahrenheitView.setOnCheckedChangeListener(null);
        doneView.setOnClickListener(null);
    }
}
