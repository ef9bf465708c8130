/*
 * A single callback, called when the settings panel has closed.
 */
package listeners;

/** Follows the settings panel's state. */
public interface SettingsStateListener {
    void onSettingsClosed();
}
