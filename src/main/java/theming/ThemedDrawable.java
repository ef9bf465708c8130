/*
 * Wraps another drawable and forwards drawing, bounds, alpha and colour filter to it, while
 * carrying the theme's alpha and shadowMask settings as untyped fields for other code to read.
 */
package theming;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A theme's background drawable with the theme's settings for it: alpha (a Float, the share of
 * the background that shows) and shadowMask (a Boolean, set when a gradient under it should be
 * kept). It draws the wrapped drawable.
 */
public class ThemedDrawable extends Drawable {
    public final Drawable drawable;
    public Object alpha;
    public Object shadowMask;

    public ThemedDrawable(Drawable drawable, Object alpha, Object shadowMask) {
        this.drawable = drawable;
        this.alpha = alpha;
        this.shadowMask = shadowMask;
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Forwarding bounds keeps the wrapped drawable drawn over the same area as this one;
        // otherwise it would draw at its own bounds.
        drawable.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported translucent, whatever the wrapped drawable is.
        return PixelFormat.TRANSLUCENT;
    }
}
