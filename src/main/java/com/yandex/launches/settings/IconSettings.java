package com.yandex.launches.settings;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.yandex.launches.R;

import app.core.GlobalAppState;
import app.icons.IconProviderInfo;
import app.icons.IconProviders;

/**
 * The icon style page: a row for each icon pack the app state's IconProviders offer, the pack in
 * use checked. Each row carries its pack's IconProviderInfo under R.id.settings_icon.
 */
public class IconSettings extends SettingsPage {
    public final LinearLayout packsView;

    public IconSettings(Context context, View view) {
        super(view);
        packsView = view.findViewById(R.id.settings_icon_packs);
        IconProviders providers = (IconProviders) GlobalAppState.INSTANCE.syncManager;
        String chosen = providers.getIconPack().packageName;
        for (IconProviderInfo info : providers.getProviders(GlobalAppState.INSTANCE.getThemeManager())) {
            RadioButton row = new RadioButton(context);
            row.setText(info.title);
            row.setTag(R.id.settings_icon, info);
            row.setChecked(info.iconPack.packageName.equals(chosen));
            packsView.addView(row);
        }
    }
}
