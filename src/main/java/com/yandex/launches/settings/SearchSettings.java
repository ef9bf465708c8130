/*
 * Sets up the search settings page once in its constructor. It reads the stored search flags and
 * SearchConfig, checks the three switches to match, binds the preview bar and sizes the options
 * block, and only then attaches the switches' listeners and turns on animateChanges. Because the
 * listeners come last, the first setChecked calls do not run them. setSearchEnabled stores the
 * choice and shows or hides the launcher's own bar, while updateSearchOptions decides which
 * options can be used and measures their height.
 */
package com.yandex.launches.settings;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.search.YandexQuickSearchBox;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.settings.SearchToggleListener;
import app.settings.SearchProvider;
import app.settings.SettingsCheckListener;
import app.settings.ToggleCheckListener;
import search.SearchConfig;
import search.SearchViewBinder;
import utils.ViewUtils;

/**
 * The search settings page of the settings panel: the search on/off switch, and the options it
 * shows (the bar's position and the assistant icon) over a preview of the search bar.
 */
public class SearchSettings extends SettingsPage {
    public final Context context;
    public final Launcher launcher;
    public final View contentView;
    public final YandexQuickSearchBox searchView;
    public final View searchOptionsView;
    public final CompoundButton positionSwitch;
    public final CompoundButton aliceIconSwitch;
    public final SearchPreferences searchPreferences = new SearchPreferences();
    public int searchOptionsHeight;
    /** Off while the page is built, so the first state shows at once; the switches then animate. */
    public boolean animateChanges;

    public SearchSettings(Launcher launcher, View contentView) {
        super(contentView);
        this.context = launcher;
        this.launcher = launcher;
        this.contentView = contentView;
        searchView = contentView.findViewById(R.id.search_preview);
        searchOptionsView = contentView.findViewById(R.id.search_options);
        positionSwitch = contentView.findViewById(R.id.search_position_switch);
        aliceIconSwitch = contentView.findViewById(R.id.search_alice_icon_switch);
        CompoundButton searchSwitch = contentView.findViewById(R.id.search_enabled_switch);

        // Read from the stored flag, apart from SearchConfig.
        boolean enabled = FlagHelper.getBoolean(Preference.searchWidget);
        // Reloaded before position is read, so the switch shows the stored value.
        SearchConfig.INSTANCE.reload();
        searchSwitch.setChecked(enabled);
        // Checked means any position other than "top": a null or "bottom" position both check the
        // switch.
        positionSwitch.setChecked(!"top".equals(SearchConfig.INSTANCE.position));
        aliceIconSwitch.setChecked(FlagHelper.getBoolean(Preference.showAliceIcon));
        SearchViewBinder.bind(searchView, SearchConfig.INSTANCE);
        // The preview's voice button follows the stored engine.
        searchView.setVoiceSearchButton(searchPreferences.getSearchProvider());
        // animateChanges is still false, so the options are shown or hidden at once.
        updateSearchOptions(enabled);

        searchSwitch.setOnCheckedChangeListener(new SearchToggleListener(this, launcher));
        positionSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));
        aliceIconSwitch.setOnCheckedChangeListener(new ToggleCheckListener(this, 0));
        // From here on, updateSearchOptions leaves visibility to the switch's animator.
        animateChanges = true;
    }

    /** Turns the launcher's search bar on or off, and keeps the choice as the user's. */
    public static void setSearchEnabled(Launcher launcher, boolean enabled) {
        FlagHelper.setBoolean(Preference.searchWidget, enabled);
        // Both flags are written on every call, even when the value is unchanged.
        FlagHelper.setBoolean(Preference.searchWidgetEnabledByUser, true);
        // GONE also takes the bar out of the launcher's layout.
        launcher.quickSearchBox.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The options work only while search is on. Without animation they show or collapse here;
     * with it, the switch's animator does that from the height measured now.
     */
    public void updateSearchOptions(boolean enabled) {
        // The position switch needs search on and the searchWidgetPositionChangeable flag; with
        // search on and the flag false it stays disabled.
        positionSwitch.setEnabled(enabled && FlagHelper.getBoolean(Preference.searchWidgetPositionChangeable));
        aliceIconSwitch.setEnabled(enabled);
        // The previous height goes in, and the result is kept for the switch's animator.
        searchOptionsHeight = ViewUtils.measureHeight(searchOptionsHeight, searchOptionsView);
        if (!animateChanges) {
            searchOptionsView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** The search settings as stored: the chosen engine, Yandex when none is. */
    public static class SearchPreferences {
        public SearchProvider getSearchProvider() {
            SearchProvider engine = FlagHelper.getEnum(Preference.searchEnginePreference, SearchProvider.class);
            // A null from getEnum falls back to YANDEX.
            return engine != null ? engine : SearchProvider.YANDEX;
        }
    }
}
