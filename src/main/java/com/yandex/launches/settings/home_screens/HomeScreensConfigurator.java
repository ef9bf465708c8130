/*
 * Holds a released flag for the home screens editor and writes its cyclic scrolling switch
 * straight to the stored preference.
 */
package com.yandex.launches.settings.home_screens;

import android.widget.CompoundButton;

import app.prefs.FlagHelper;
import app.prefs.Preference;

/** The home screens editor. */
public class HomeScreensConfigurator {

    /** Set once the editor is done with; a new one is created for the next edit. */
    public boolean released;

    /** Its switch turns cyclic scrolling through the home screens on or off. */
    public static void onSwitchChecked(HomeScreensConfigurator configurator, CompoundButton button, boolean checked) {
        // The new checked state is stored as is: true turns cyclic scrolling on.
        FlagHelper.setBoolean(Preference.cyclicPreference, checked);
    }
}
