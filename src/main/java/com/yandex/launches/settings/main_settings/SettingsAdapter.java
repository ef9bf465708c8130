package com.yandex.launches.settings.main_settings;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.launches.promo.PromoBlock;

import java.util.ArrayList;
import java.util.List;

import app.theme.Theme;
import settingslist.SettingsListListener;
import themes.ThemeHelper;

/** The rows of the main settings list: a tap or a toggle goes to the listener. */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsItem> {

    public final List<SettingsEntry> entries;
    /** The rows bound so far. */
    public final List<SettingsItem> items = new ArrayList<>();
    public final SettingsListListener listener;
    public PromoBlock promoBlock;
    public Bitmap promoImage;

    public SettingsAdapter(List<SettingsEntry> entries, SettingsListListener listener) {
        this.entries = entries;
        this.listener = listener;
    }

    /** The promo shown over the list; null for none. */
    public void setPromo(PromoBlock promoBlock, Bitmap promoImage) {
        this.promoBlock = promoBlock;
        this.promoImage = promoImage;
    }

    public void applyTheme(Theme theme) {
        for (SettingsItem item : items) {
            ThemeHelper.applyTheme(theme, item.view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return entries.get(position).toggle ? 1 : 0;
    }

    @NonNull
    @Override
    public SettingsItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final TextView view = viewType == 1 ? new Switch(parent.getContext()) : new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        final SettingsItem item = new SettingsItem(view);
        items.add(item);
        return item;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsItem item, int position) {
        final SettingsEntry entry = entries.get(position);
        item.entry = entry;
        final TextView view = (TextView) item.view;
        view.setId(entry.id);
        view.setText(entry.titleRes);
        if (entry.toggle) {
            final Switch toggle = (Switch) view;
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(entry.checked);
            toggle.setOnCheckedChangeListener((CompoundButton b, boolean checked) ->
                    listener.onSimplifiedThemeToggled(new ToggleEvent(entry), checked));
        } else {
            view.setOnClickListener((View v) -> listener.onItemClick(new ItemClickEvent(item, v, entry)));
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
