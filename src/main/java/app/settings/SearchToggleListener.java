/*
 * Reacts to the search switch in a fixed order: it saves the choice through the launcher,
 * refreshes the settings screen's options, may log the change, and then may animate.
 */
package app.settings;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.android.launcher3.Launcher;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.settings.SearchSettings;
import com.yandex.launches.statistics.Statistics;

import app.prefs.FlagHelper;
import app.prefs.Preference;

/**
 * Handles the search on/off switch: it saves the setting, updates the search options, logs the
 * change and can animate the options view.
 */
public final class SearchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchSettings settings;
    public final Context context;

    public SearchToggleListener(SearchSettings settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SearchSettings settings = this.settings;
        Context context = this.context;
        // The cast requires the context passed in to be a Launcher; any other context throws
        // ClassCastException here.
        SearchSettings.setSearchEnabled((Launcher) context, isChecked);
        settings.updateSearchOptions(isChecked);
        // The flag is read on every toggle, so a change to the preference takes effect from the
        // next switch.
        boolean switcherEnabled = FlagHelper.getBoolean(Preference.searchSwitcherEnabled);
        // Events are logged only while the search switcher preference is off.
        if (!switcherEnabled) {
            if (isChecked) {
                Statistics.logEvent(275);
            } else {
                Statistics.logEventValue(276, 0, Boolean.TRUE);
            }
        }
        // The animator can be null. When it is not, it is handed to a task posted on the content
        // view rather than run in this callback.
        if (settings.animateChanges) {
            // The target visibility follows the new state, VISIBLE when on and GONE when off, and
            // the stored options height is passed along with the options view.
            Animator animator = AnimUtils.heightVisibilityAnimator(settings.searchOptionsView, settings.searchOptionsHeight, isChecked ? View.VISIBLE : View.GONE, null);
            if (animator != null) {
                settings.contentView.post(new androidx.activity.d_2(animator, 17));
            }
        }
    }
}
