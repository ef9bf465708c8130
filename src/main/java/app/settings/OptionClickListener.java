/*
 * One click listener serves two kinds of targets, chosen by mode. In mode 0 it selects an
 * icon-provider option in IconSettings: it unchecks the previously selected radio button, checks
 * the clicked one, stores the provider id, notifies the settings and reports event 104. Any other
 * mode passes the target, its position and the clicked view to RatingView.onStarClicked.
 */
package app.settings;

import android.view.View;
import android.widget.RadioButton;

import com.yandex.launches.R;
import com.yandex.launches.settings.IconSettings;
import com.yandex.launches.statistics.Statistics;
import com.yandex.messaging.ui.calls.feedback.RatingView;

import app.icons.IconProviderInfo;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Mode 0 expects target to be an IconSettings.OptionViewHolder. Any other mode expects a
     * RatingView, and the cast fails if it is not one.
     */
    public OptionClickListener(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                IconSettings.OptionViewHolder optionViewHolder = (IconSettings.OptionViewHolder) this.target;
                int position = this.position;
                IconSettings iconSettings = optionViewHolder.settings;
                // Clicking the position that is already selected does nothing.
                if (iconSettings.selectedIndex != position) {
                    iconSettings.selectedIndex = position;
                    RadioButton radioButton = optionViewHolder.button;
                    RadioButton previousButton = iconSettings.selectedButton;
                    if (previousButton != null) {
                        previousButton.setChecked(false);
                    }
                    // The new button is stored so the next selection can uncheck it; with no
                    // previous button, nothing is unchecked.
                    optionViewHolder.settings.selectedButton = radioButton;
                    radioButton.setChecked(true);
                    // The provider info comes from the clicked view's settings_icon tag, so bound
                    // option views must carry that tag.
                    IconProviderInfo iconProviderInfo = (IconProviderInfo) view.getTag(R.id.settings_icon);
                    IconSettings currentSettings = optionViewHolder.settings;
                    currentSettings.selectedEffectId = iconProviderInfo.id;
                    currentSettings.onSelectionChanged(true);
                    Statistics.reportEvent(104, 0, iconProviderInfo);
                    return;
                }
                return;
            default:
                RatingView.onStarClicked((RatingView) this.target, this.position, view);
                return;
        }
    }

    public final int mode;
    public final int position;
    public final Object target;
}
