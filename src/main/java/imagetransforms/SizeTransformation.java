/*
 * transform returns a size×size bitmap with filtering, stretching non-square sources instead of
 * cropping them.
 */
package imagetransforms;

import android.graphics.Bitmap;

/** Scales an image to a square of the given side. */
public class SizeTransformation {
    public final int size;

    public SizeTransformation(int size) {
        this.size = size;
    }

    public Bitmap transform(Bitmap source) {
        return Bitmap.createScaledBitmap(source, size, size, true);
    }
}
