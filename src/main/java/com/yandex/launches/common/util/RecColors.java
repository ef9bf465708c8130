/*
 * Computes a representative colour of a bitmap as the average red, green and blue of its mostly
 * opaque pixels. The result is held in an immutable wrapper that only fromBitmap creates.
 */
package com.yandex.launches.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/** The colour of an image: the mean of its opaque pixels. */
public final class RecColors {
    public final int color;

    private RecColors(int color) {
        this.color = color;
    }

    public static RecColors fromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The sums are kept as long values, so they cannot overflow on large bitmaps.
        long red = 0, green = 0, blue = 0, count = 0;
        for (int pixel : pixels) {
            // Pixels with alpha 127 or less are skipped, so transparent margins do not pull the
            // mean. Opaque pixels (255,0,0) and (0,0,255), for example, average to (127,0,127)
            // through integer division.
            if (Color.alpha(pixel) > 127) {
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
                count++;
            }
        }
        if (count == 0) {
            // A bitmap with no counted pixels gives TRANSPARENT, which also avoids dividing by
            // zero.
            return new RecColors(Color.TRANSPARENT);
        }
        return new RecColors(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count)));
    }
}
