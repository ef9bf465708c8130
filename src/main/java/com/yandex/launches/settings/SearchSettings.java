package com.yandex.launches.settings;

import android.view.View;

import com.android.launcher3.Launcher;

/** The search settings page: the launcher it belongs to and its preview of the search bar. */
public class SearchSettings extends SettingsPage {
    public final Launcher launcher;
    public final View searchView;

    public SearchSettings(Launcher launcher, View searchView) {
        super(searchView);
        this.launcher = launcher;
        this.searchView = searchView;
    }
}
