/*
 * Swaps the top byte of an ARGB colour int.
 */
package colors;

/** Replaces a colour's alpha. */
public final class ColorAlpha {

    private ColorAlpha() {}

    /** The colour with alpha 0..255. */
    public static int withAlpha(int color, int alpha) {
        // Keeps the RGB bits and puts the low 8 bits of alpha on top; withAlpha(0xFF336699, 128)
        // gives 0x80336699.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** The colour with alpha 0..1. */
    public static int withAlphaFraction(int color, float alpha) {
        // For example, 0.5 gives Math.round(127.5) = 128.
        return withAlpha(color, Math.round(alpha * 255));
    }
}
