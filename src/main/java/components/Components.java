/*
 * One shared holder whose two fields the launcher fills in; settingsListener is typed only as
 * Object, and closeCallback may stay null.
 */
package components;

import callbacks.SettingsCloseCallback;

/** The parts that the settings panel tells of its close: the launcher sets them. */
public final class Components {

    public static final Components instance = new Components();

    /** A listeners.SettingsStateListener. */
    public Object settingsListener;
    /** Optional. */
    public SettingsCloseCallback closeCallback;
}
