/*
 * Describes one row of the main settings list: a fixed id, title resource and kind, plus a checked
 * state the adapter reads on each bind.
 */
package com.yandex.launches.settings.main_settings;

/** An entry of the main settings list: its view id, title and, for a toggle, its state. */
public class SettingsEntry {
    public final int id;
    public final int titleRes;
    /** A toggle (such as the simplified dark theme) rather than a plain row. */
    public final boolean toggle;
    public boolean checked;

    public SettingsEntry(int id, int titleRes, boolean toggle) {
        this.id = id;
        this.titleRes = titleRes;
        this.toggle = toggle;
    }
}
