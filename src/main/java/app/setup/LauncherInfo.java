/*
 * A plain mutable record with public fields, all null until a caller sets them; index maps string
 * keys to rows.
 */
package app.setup;

import android.content.ContentValues;

import java.util.Map;

/** An installed launcher: its package, version, database provider and prepared content. */
public class LauncherInfo {
    public String packageName;
    public String version;
    public String providerName;
    public String providerAuthority;
    public DatabaseContent content;
    public Map<String, ContentValues> index;
}
