/*
 * Builds the all-apps button settings page in code, with no layout file: a frame with the settings
 * list background and one title text view centred in it.
 */
package com.yandex.launches.allapps.button;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.launches.R;

/** The all-apps button page's view, built in code. */
public class AllAppsButtonSettingsView extends FrameLayout {

    public AllAppsButtonSettingsView(Context context) {
        super(context);
        setBackgroundResource(R.color.settings_list_background);
        final TextView title = new TextView(context);
        title.setText(R.string.settings_all_apps_button_title);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
