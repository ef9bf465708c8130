package com.yandex.launches.settings.main_settings;

import com.yandex.launches.promo.PromoBlock;
import com.yandex.launches.statistics.Statistics;

/** The main settings list. Its scheduler runs the list's updates. */
public class MainSettingsController {

    public final UpdateScheduler scheduler = new UpdateScheduler();

    /** The promo's action was chosen: its click (event 362) is reported with the action button. */
    public void promoActionOption(PromoBlock promoBlock) {
        Statistics.sendEvent(362, 0, promoBlock.primaryButton);
    }
}
