/*
 * Wires up the main settings list and gives its owner a few commands on it. The constructor finds
 * the slide container and the list in the root view, gives both the container and a new adapter
 * the same listener, and installs the layout manager before the adapter. reset and resetPositions
 * put the list back after a page or a close; prepare rebinds all rows before the next show.
 */
package com.yandex.launches.settings.main_settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.launches.R;
import com.yandex.launches.promo.PromoBlock;
import com.yandex.launches.promo.PromoController;
import com.yandex.launches.statistics.Statistics;

import java.util.List;

import app.core.GlobalAppState;

import settingslist.SettingsListListener;

/** The main settings list. Its scheduler runs the list's updates. */
public class MainSettingsController {

    public final UpdateScheduler scheduler = new UpdateScheduler();
    public final PromoController promoController = GlobalAppState.INSTANCE.promoController;
    public final SettingsSlideContainer slideContainer;
    public final RecyclerView contentView;
    public final SettingsLayoutManager layoutManager;
    public final SettingsAdapter adapter;

    public MainSettingsController(View root, List<SettingsEntry> entries, SettingsListListener listener) {
        slideContainer = root.findViewById(R.id.settings_slide_container);
        slideContainer.listener = listener;
        contentView = root.findViewById(R.id.settings_list);
        layoutManager = new SettingsLayoutManager(root.getContext());
        contentView.setLayoutManager(layoutManager);
        // The adapter gets this controller so the promo's action button can call
        // promoActionOption.
        adapter = new SettingsAdapter(entries, listener, this);
        contentView.setAdapter(adapter);
    }

    /** Back to the top of the list, its partial slide, no row pressed. */
    public void reset() {
        contentView.scrollToPosition(0);
        // -1 means no row is pressed; pointToPoint is dropped so the next page does not start from
        // a row.
        layoutManager.pressedIndex = -1;
        layoutManager.pointToPoint = false;
        // Duration 0: the slide to the partial state happens at once and the listener hears of it
        // once.
        slideContainer.setSlideState(1, 0L);
    }

    /** Every row and the list back in place and shown. */
    public void resetPositions() {
        layoutManager.resetPositions();
        slideContainer.setVisibility(View.VISIBLE);
        slideContainer.setAlpha(1F);
    }

    /** Readies the list for the next show: its rows are bound again. */
    public void prepare() {
        adapter.notifyDataSetChanged();
    }

    /** The promo's action was chosen: its click (event 362) is reported with the action button. */
    public void promoActionOption(PromoBlock promoBlock) {
        Statistics.sendEvent(362, 0, promoBlock.primaryButton);
    }
}
