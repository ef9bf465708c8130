package com.yandex.launches.settings;

import android.content.Context;
import android.view.View;

/** A page of the settings panel over its inflated view; the host tells it when it opens and closes. */
public abstract class SettingsSection extends SettingsPage {
    public final Context context;
    public final View rootView;

    public SettingsSection(Context context, View rootView) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
    }

    /** The page is shown; isInit is set the first time. */
    public void onShown(boolean isInit) {
    }

    /** The page is closed. */
    public void onClosed() {
    }
}
