/*
 * Holds one mutable flag; it starts false, meaning the settings panel is closed.
 */
package com.android.launcher3;

/** Whether the settings panel is open over the home screen. */
public class SettingsState {
    public boolean isOpen;
}
