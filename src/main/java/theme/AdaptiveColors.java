/*
 * Provides wallpaper-based colours. A caller builds a Palette from the wallpaper bitmap, darkens
 * an entry with colorFor and paints the pair with applyOverlay. isEnabled tells, from the stored
 * scheme preference, whether any of this applies.
 */
package theme;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import utils.StringUtils;

/** Colours taken from the wallpaper, in use while an adaptive colour scheme is set. */
public final class AdaptiveColors {

    private AdaptiveColors() {}

    public static boolean isEnabled() {
        // Any non-empty stored value counts as enabled; the value itself is not checked.
        return !StringUtils.isEmpty(FlagHelper.getString(Preference.adaptiveColorScheme));
    }

    /** The colour darkened, for the far end of the overlay. */
    public static int colorFor(int color) {
        // Blends 40 percent toward opaque black. For example, opaque white 0xFFFFFFFF gives 255 ×
        // 0.6 = 153 per channel, that is 0xFF999999.
        return ColorUtils.blendARGB(color, 0xFF000000, 0.4f);
    }

    /** The overlay runs from the colour at its bottom to the second colour at its top. */
    public static void applyOverlay(View overlay, int color, int secondColor) {
        // A new drawable is made on each call and replaces any background the view had.
        overlay.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {color, secondColor}));
    }

    /** Entry 0 is the whole wallpaper's average colour, entry 1 that of its bottom quarter. */
    public static final class Palette {
        private final int[] colors;

        public Palette(int... colors) {
            // The varargs array is kept as passed, and get throws for an index past its end. of
            // always passes two colours.
            this.colors = colors;
        }

        public int get(int index) {
            return colors[index];
        }

        public static Palette of(Bitmap bitmap) {
            int height = bitmap.getHeight();
            // The strip starts three quarters down and is at least one row tall. For example,
            // height 100 gives rows 75 to 99, and height 3 gives row 2 alone, so the strip always
            // fits inside the bitmap.
            Bitmap bottom = Bitmap.createBitmap(bitmap, 0, height * 3 / 4, bitmap.getWidth(), Math.max(1, height / 4));
            return new Palette(average(bitmap), average(bottom));
        }

        private static int average(Bitmap bitmap) {
            // Downscaling to a single pixel with filtering stands in for the average colour.
            return Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0);
        }

        @Override
        public String toString() {
            // Prints both colours as eight-digit ARGB hex; for example, opaque white prints as
            // #FFFFFFFF. A palette with fewer than two colours makes this throw.
            return String.format("#%08X #%08X", colors[0], colors[1]);
        }
    }
}
