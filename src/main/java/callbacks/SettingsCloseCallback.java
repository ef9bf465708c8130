/*
 * A single-method listener, called once the settings panel is gone.
 */
package callbacks;

/** Told when the settings panel has closed. */
public interface SettingsCloseCallback {
    void onSettingsClosed();
}
