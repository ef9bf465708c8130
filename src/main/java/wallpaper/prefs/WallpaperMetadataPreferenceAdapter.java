/*
 * Serializes wallpaper metadata to JSON for preference storage and parses it back through
 * MoshiUtils.
 */
package wallpaper.prefs;

import com.yandex.launches.util.MoshiUtils;
import com.yandex.launches.wallpapers.WallpaperMetadata;

import app.prefs.PreferenceAdapter;
import utils.Logger;

public class WallpaperMetadataPreferenceAdapter implements PreferenceAdapter {

    public static final Logger LOG = new Logger("WallpaperMetadataPreferenceAdapter");

    @Override
    public Object encode(Object value) {
        WallpaperMetadata data = (WallpaperMetadata) value;
        return MoshiUtils.toJson(data, WallpaperMetadata.class);
    }

    @Override
    public Object decode(Object value) {
        WallpaperMetadata result = null;
        String data = (String) value;
        // A null stored value returns null without calling the parser.
        if (data != null) {
            try {
                result = MoshiUtils.fromJson(data, WallpaperMetadata.class);
            } catch (Exception ex) {
                // The log includes the raw stored string; decode still returns null rather than
                // throwing.
                Logger.error(LOG.tag,
                        "Error parsing wallpaper metadata: " + data, ex);
            }
        }
        return result;
    }
}
