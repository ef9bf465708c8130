/*
 * Binds the main settings list: the entries become plain text rows or switches, and an optional
 * promo row comes before them at position 0. Every position is mapped through promoRows, so entry
 * i sits at position i + 1 when a promo is set and at i otherwise. Taps and toggles go to the
 * shared listener, while the promo's buttons go to the controller, its options button through a
 * popup. Each created holder is also kept in items, so applyTheme can restyle the rows already
 * made.
 */
package com.yandex.launches.settings.main_settings;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.launches.R;
import com.yandex.launches.promo.PromoBlock;

import java.util.ArrayList;
import java.util.List;

import app.allapps.ui.ObserverDispatcher;
import app.theme.Theme;
import consumers.ValueConsumer;
import settingslist.SettingsListListener;
import themes.ThemeHelper;

/**
 * The rows of the main settings list: a tap or a toggle goes to the listener. A promo, when set,
 * is the first row: its image, its action button and an options button.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsItem> {

    public final List<SettingsEntry> entries;
    /** The rows bound so far. */
    public final List<SettingsItem> items = new ArrayList<>();
    public final SettingsListListener listener;
    public final MainSettingsController actions;
    public PromoBlock promoBlock;
    public Bitmap promoImage;

    public SettingsAdapter(List<SettingsEntry> entries, SettingsListListener listener, MainSettingsController actions) {
        this.entries = entries;
        this.listener = listener;
        this.actions = actions;
    }

    /** The promo shown over the list; null for none. */
    public void setPromo(PromoBlock promoBlock, Bitmap promoImage) {
        this.promoBlock = promoBlock;
        this.promoImage = promoImage;
        // A promo adds or removes a row and shifts every entry, so the whole list is rebound.
        notifyDataSetChanged();
    }

    /** The rows before the entries: the promo's or none. */
    private int promoRows() {
        return promoBlock != null ? 1 : 0;
    }

    public void applyTheme(Theme theme) {
        for (SettingsItem item : items) {
            ThemeHelper.applyTheme(theme, item.view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types: 2 promo, 1 switch, 0 plain text; with a promo set, position 3 reads
        // entries.get(2).
        if (position < promoRows()) {
            return 2;
        }
        return entries.get(position - promoRows()).toggle ? 1 : 0;
    }

    @NonNull
    @Override
    public SettingsItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            final SettingsItem item = new SettingsItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_promo_row, parent, false));
            items.add(item);
            return item;
        }
        // Switch is itself a TextView, so both kinds go through the same cast in onBindViewHolder.
        final TextView view = viewType == 1 ? new Switch(parent.getContext()) : new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16dp in pixels: at a density of 2.75 this is 44.
        final int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        final SettingsItem item = new SettingsItem(view);
        items.add(item);
        return item;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsItem item, int position) {
        if (position < promoRows()) {
            bindPromo(item.view, promoBlock);
            return;
        }
        final SettingsEntry entry = entries.get(position - promoRows());
        // The holder keeps its current entry, which replaces the one from any earlier position it
        // was recycled from.
        item.entry = entry;
        final TextView view = (TextView) item.view;
        // Each entry's id becomes the view id, so the row can be found by it.
        view.setId(entry.id);
        view.setText(entry.titleRes);
        if (entry.toggle) {
            final Switch toggle = (Switch) view;
            // Detached first: a recycled switch still holds the previous entry's listener, and
            // setChecked would fire it with this row's state.
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(entry.checked);
            // The lambda captures this entry, so each switch reports the entry it was last bound
            // to.
            toggle.setOnCheckedChangeListener((CompoundButton b, boolean checked) ->
                    listener.onSimplifiedThemeToggled(new ToggleEvent(entry), checked));
        } else {
            // The listener captures this bind's holder and entry, so a tap reports the row as it
            // is now bound.
            view.setOnClickListener((View v) -> listener.onItemClick(new ItemClickEvent(item, v, entry)));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the entries when a promo is set: 5 entries and a promo give 6.
        return entries.size() + promoRows();
    }

    /** The action button runs the promo's action; the options button opens a popup with it. */
    private void bindPromo(View row, final PromoBlock promo) {
        ((ImageView) row.findViewById(R.id.settings_promo_image)).setImageBitmap(promoImage);
        // promo is the block captured at bind time; setPromo rebinds, so a new block gets new
        // listeners.
        row.findViewById(R.id.settings_promo_action).setOnClickListener(v -> actions.promoActionOption(promo));
        row.findViewById(R.id.settings_promo_options).setOnClickListener(anchor -> {
            final TextView option = new TextView(anchor.getContext());
            option.setText(R.string.settings_promo_option);
            final int padding = Math.round(16 * anchor.getResources().getDisplayMetrics().density);
            option.setPadding(padding, padding, padding, padding);
            // Focusable (last argument true), so the popup takes input focus and the back key
            // dismisses it.
            final PopupWindow popup = new PopupWindow(option, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A new handler and observer are made each time the popup opens; a tap on the option
            // passes the promo to them.
            final ValueConsumer observer = new ObserverDispatcher(new PromoOptionHandler(popup, actions), 1);
            option.setOnClickListener(v -> observer.accept(promo));
            popup.showAsDropDown(anchor);
        });
    }
}
