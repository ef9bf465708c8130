/*
 * Turns a bitmap, or a cropped image source, into the system wallpaper synchronously. Every path
 * ends in set, which reports success as a boolean instead of throwing. applyBitmap fits a whole
 * bitmap to the screen height for both screens. applyCropped decodes the request's URI when no
 * bitmap is given, then crops, rotates and optionally rescales it, records the crop settings in
 * shared preferences and reports to the request's callback.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import utils.Logger;

/** Sets the system wallpaper through WallpaperManager, on the calling thread. */
public final class WallpaperSetter {
    public static final Logger LOG = new Logger("WallpaperSetter");
    /**
     * Preference file and key prefix under which applyCropped records the last applied crop.
     */
    public static final String PREFS = "com.android.launcher3.prefs";
    public static final String KEY = "com.yandex.launches.wallpapers._selected_wallpaper_";

    private WallpaperSetter() {}

    /** The whole bitmap on both screens, scaled down to the screen's height when it is taller. */
    public static boolean applyBitmap(Context context, WindowManager windowManager, Bitmap bitmap) {
        Point screen = new Point();
        windowManager.getDefaultDisplay().getRealSize(screen);
        // Keeps the aspect ratio: a 2000×3000 bitmap on a 2400 px tall screen becomes 1600×2400. A
        // zero screen height skips scaling, which would ask for a zero-height bitmap.
        if (screen.y > 0 && bitmap.getHeight() > screen.y) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * screen.y / bitmap.getHeight(), screen.y, true);
        }
        return set(context, bitmap, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
    }

    /**
     * Crops, rotates and sets the request's image, then stores the crop settings under its
     * wallpaper id, if it has one, and tells its callback.
     */
    public static boolean applyCropped(CropRequest request) {
        Bitmap source = request.bitmap != null ? request.bitmap : decode(request);
        boolean applied = false;
        if (source != null) {
            Rect crop = new Rect();
            request.cropBounds.round(crop);
            // intersect clips crop to the image in place, so a crop of (-10, 0, 50, 40) on a
            // 100×80 image becomes (0, 0, 50, 40); with no overlap at all, the whole image is
            // used.
            if (!crop.intersect(0, 0, source.getWidth(), source.getHeight())) {
                crop.set(0, 0, source.getWidth(), source.getHeight());
            }
            Matrix rotation = new Matrix();
            rotation.setRotate(request.rotation);
            // With a rotation matrix, createBitmap sizes the result from the rotated crop, so a 90
            // degree turn swaps its width and height.
            Bitmap result = Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height(), rotation, true);
            if (request.outSize != null) {
                // outSize is applied after rotating, so it is the final size set, not the size of
                // the crop.
                result = Bitmap.createScaledBitmap(result, request.outSize.x, request.outSize.y, true);
            }
            applied = set(request.context, result, request.target);
            // Only a successful set with a wallpaper id is recorded, and the stored rectangle is
            // the request's cropBounds as given, before clipping to the image.
            if (applied && request.wallpaperId != null) {
                Point inSize = request.inSize != null ? request.inSize : new Point(source.getWidth(), source.getHeight());
                request.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(KEY + "id", request.wallpaperId)
                        .putInt(KEY + "target", request.target)
                        .putBoolean(KEY + "parallax_enabled", request.parallax)
                        .putString(KEY + "crop_rect", request.cropBounds.toShortString())
                        .putString(KEY + "crop_insize", inSize.x + "," + inSize.y)
                        .putInt(KEY + "crop_rotation", request.rotation)
                        .putFloat(KEY + "crop_scale", request.scale)
                        .putBoolean(KEY + "crop_ltr", request.ltr)
                        .apply();
            }
        }
        // The callback hears false as well, also when the image couldn't be decoded.
        if (request.callback != null) {
            request.callback.onResult(applied);
        }
        return applied;
    }

    private static Bitmap decode(CropRequest request) {
        // try-with-resources closes the stream; a read or decode failure is logged and gives null,
        // which applyCropped counts as not applied.
        try (InputStream in = request.context.getContentResolver().openInputStream(request.inUri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Logger.log(Log.WARN, LOG.tag, "can't read %s", request.inUri, e);
            return null;
        }
    }

    /** which: WallpaperManager.FLAG_SYSTEM, FLAG_LOCK or both. */
    private static boolean set(Context context, Bitmap bitmap, int which) {
        try {
            // A null crop hint uses the whole bitmap; which picks home, lock or both, and this
            // overload exists from API 24 on.
            WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, which);
            Logger.log(Log.DEBUG, LOG.tag, "wallpaper set on %d", which, null);
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.log(Log.ERROR, LOG.tag, "wallpaper not set", null, e);
            return false;
        }
    }
}
