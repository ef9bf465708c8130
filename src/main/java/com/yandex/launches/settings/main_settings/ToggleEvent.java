/*
 * Wraps the toggled entry for the listener; the new checked value is passed beside it.
 */
package com.yandex.launches.settings.main_settings;

/** A toggle row of the main settings list was switched. */
public class ToggleEvent {
    public final SettingsEntry entry;

    public ToggleEvent(SettingsEntry entry) {
        this.entry = entry;
    }
}
