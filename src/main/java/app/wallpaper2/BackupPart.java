/*
 * Subclasses name their section, build its JSON for a backup and apply a saved JSON, given the
 * backup's version, on restore.
 */
package app.wallpaper2;

import org.json.JSONException;

import utils.Logger;

/**
 * One part of the settings that the account backup saves and restores, under its key: the backup
 * takes its settings JSON, and a restore hands the saved JSON back.
 */
public abstract class BackupPart {
    /**
     * getClass() here gives the concrete subclass, so each part logs under its own class name.
     */
    public final Logger logger = new Logger(getClass().getSimpleName());

    public abstract String getKey();

    public abstract Object getSettingsJson() throws JSONException;

    public abstract void restoreSettings(int backupVersion, Object backupJson) throws JSONException;
}
