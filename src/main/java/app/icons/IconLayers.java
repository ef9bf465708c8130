/*
 * Decodes drawable resources into bitmaps whose pixels can still be changed after loading.
 */
package app.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import utils.Logger;

/** Loads icon layer bitmaps from resources. */
public final class IconLayers {
    public static final Logger logger = new Logger("IconLayers");

    private IconLayers() {}

    /** A mutable bitmap of the resource, or null when it cannot be decoded. */
    public static Bitmap loadBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks for a mutable result so callers can draw on the bitmap; decodeResource gives
        // immutable bitmaps unless told otherwise.
        options.inMutable = true;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
