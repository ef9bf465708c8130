/*
 * Builds one radio button per icon provider when the page is made, checking the button whose
 * provider id equals the package name of the pack now in use. Each button's click goes to an
 * OptionClickListener holding an OptionViewHolder that points back at this page and the button's
 * row index. onSelectionChanged applies whatever selectedEffectId holds at the time it runs, so
 * that field must be set before the call. The page reads the app-wide icon providers and theme
 * manager directly.
 */
package com.yandex.launches.settings;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.core.GlobalAppState;
import app.icons.IconPack;
import app.icons.IconProviderInfo;
import app.icons.IconProviders;
import app.settings.OptionClickListener;

import com.yandex.launches.R;

import java.util.List;

/**
 * The icon style page: a radio row per icon pack that the app state's IconProviders offer, the pack
 * in use checked; a tap on a row uses its pack. Each row carries its IconProviderInfo under
 * R.id.settings_icon.
 */
public class IconSettings extends SettingsPage {
    public final LinearLayout packsView;

    /** The row picked, its radio button and its pack's id (-1, null and null: none yet). */
    public int selectedIndex = -1;
    public RadioButton selectedButton;
    public String selectedEffectId;

    public IconSettings(Context context, View view) {
        super(view);
        // The global iconProviders is cast to IconProviders; any other type there throws
        // ClassCastException.
        final IconProviders providers = (IconProviders) GlobalAppState.INSTANCE.iconProviders;
        // A package name, matched against each provider's id below.
        final String current = providers.getIconPack().packageName;
        packsView = view.findViewById(R.id.settings_icon_packs);
        final List<IconProviderInfo> infos = providers.getProviders(GlobalAppState.INSTANCE.getThemeManager());
        for (int i = 0; i < infos.size(); i++) {
            final IconProviderInfo info = infos.get(i);
            final RadioButton button = new RadioButton(context);
            button.setText(info.title);
            button.setTag(R.id.settings_icon, info);
            // The row index i tells the listener which row was tapped.
            button.setOnClickListener(new OptionClickListener(new OptionViewHolder(this, button), i, 0));
            packsView.addView(button);
            // If no id matches, no button is checked and the fields keep -1 and nulls; the buttons
            // sit in a plain LinearLayout, so if two ids matched both would be checked and the
            // later one would fill the fields.
            if (info.id.equals(current)) {
                selectedIndex = i;
                selectedButton = button;
                selectedEffectId = info.id;
                button.setChecked(true);
            }
        }
    }

    /** The picked row's pack becomes the one in use. */
    public void onSelectionChanged(boolean byUser) {
        // The pack is applied the same way whether byUser is true or false.
        IconPack.apply(IconPack.parse(selectedEffectId));
    }

    /** A row of the page: its page and its radio button. */
    public static class OptionViewHolder {
        public final IconSettings settings;
        public final RadioButton button;

        public OptionViewHolder(IconSettings settings, RadioButton button) {
            this.settings = settings;
            this.button = button;
        }
    }
}
