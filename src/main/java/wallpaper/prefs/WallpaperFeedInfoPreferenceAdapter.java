/*
 * Serializes wallpaper feed info to a JSON string for preference storage and parses it back via
 * MoshiUtils; null encodes to null.
 */
package wallpaper.prefs;

import com.yandex.launches.util.MoshiUtils;
import com.yandex.launches.wallpapers.WallpapersFeedInfo;

import app.prefs.PreferenceAdapter;
import utils.Logger;

public final class WallpaperFeedInfoPreferenceAdapter implements PreferenceAdapter {

    public final Logger log = new Logger("WallpaperFeedInfoPreferenceAdapter");

    @Override
    public Object encode(Object value) {
        final WallpapersFeedInfo data = (WallpapersFeedInfo) value;
        return data != null ? MoshiUtils.toJson(data, WallpapersFeedInfo.class) : null;
    }

    @Override
    public Object decode(Object value) {
        WallpapersFeedInfo result = null;
        final String data = (String) value;
        try {
            result = MoshiUtils.fromJson(data, WallpapersFeedInfo.class);
        } catch (Exception ex) {
            Logger.error(log.tag, "Error parsing wallpaper feed info", ex);
        }
        return result;
    }
}
