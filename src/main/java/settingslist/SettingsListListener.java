/*
 * Carries the settings list's clicks, theme toggles, drag and slide events to one listener. The
 * interface only declares the calls; the caller decides their order.
 */
package settingslist;

import com.yandex.launches.settings.main_settings.ItemClickEvent;
import com.yandex.launches.settings.main_settings.ToggleEvent;

/** Told of what happens on the main settings list. */
public interface SettingsListListener {

    void onItemClick(ItemClickEvent e);

    void onSimplifiedThemeToggled(ToggleEvent e, boolean isThemeDark);

    void onLauncherSettingsRequested();

    void onDragStart();

    void onDragEnd();

    /** The list's slide: slideCurrent from -1 (hidden) through 0 (partial) to 1 (full). */
    void onSlideChanged(float slideCurrent, float slideTotal);
}
