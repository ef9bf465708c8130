/*
 * A value that names one wallpaper by its id; without an equals override, two instances with the
 * same id are still different objects.
 */
package app.wallpaper;

import android.content.Context;

import app.settings.ApiUrls;

/** One wallpaper of a collection, by its id on the wallpaper server; EMPTY is no wallpaper. */
public final class Wallpaper {
    public static final Wallpaper EMPTY = new Wallpaper(null);

    public final String id;

    public Wallpaper(String id) {
        this.id = id;
    }

    /** The address of the wallpaper's image. */
    public String imageUrl(Context context) {
        // The id goes into a signed URL as the "id" parameter; EMPTY passes a null id.
        return ApiUrls.INSTANCE.signedUrl(context, "/api/v2/get_wallpaper/", "id", id);
    }
}
