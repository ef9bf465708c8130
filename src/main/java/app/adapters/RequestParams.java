/*
 * Groups two helpers that depend on the device. drawableToBitmap returns a BitmapDrawable's own
 * bitmap unchanged. Any other drawable gets a new bitmap with alpha, bound to a fresh canvas and
 * drawn at full scale, and the canvas is then unbound so it no longer holds the bitmap.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Icon bitmaps at the launcher's icon size, and the parameters every server request carries. */
public final class RequestParams {
    /** The screen's density, px per dp. */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * 48 dp in pixels: at density 2.0 this is 96, and at 2.75 it is 132.
     */
    public static final int iconSize = Math.round(48 * Resources.getSystem().getDisplayMetrics().density);

    private RequestParams() {}

    /** The device's language and model. */
    public static Map<String, String> defaults() {
        Map<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so iteration always gives lang before model.
        params.put("lang", Locale.getDefault().toLanguageTag());
        params.put("model", Build.MODEL);
        return params;
    }

    /** A new icon-size bitmap, set on the canvas. */
    public static Bitmap createIconBitmap(Drawable drawable, Context context, Canvas canvas, boolean opaque) {
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, opaque ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        return bitmap;
    }

    /** Draws the drawable over the whole icon, scaled about its centre. */
    public static void drawIcon(Canvas canvas, Drawable drawable, float scale, Context context) {
        // The same inset is applied on every side. For iconSize 96 and scale 0.5 it is 24, so the
        // bounds are 24..72. A scale above 1 gives a negative inset, which draws past the edges.
        int inset = Math.round(iconSize * (1f - scale) / 2f);
        drawable.setBounds(inset, inset, iconSize - inset, iconSize - inset);
        drawable.draw(canvas);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Canvas canvas = new Canvas();
        Bitmap bitmap = createIconBitmap(drawable, context, canvas, false);
        drawIcon(canvas, drawable, 1f, context);
        canvas.setBitmap(null);
        return bitmap;
    }
}
