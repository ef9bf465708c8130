/*
 * Base class for the icon pack providers. It holds the pack, gives a zero label offset and a
 * getIcon that returns the app's icon as passed, which subclasses override. A static helper
 * computes an icon's colour, and IconInfo bundles a made icon with its background layer and
 * colour.
 */
package com.yandex.launches.icons;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.yandex.launches.common.util.RecColors;

/** Gives app icons in the style of one icon pack. */
public abstract class IconProvider {

    /** The pack this provider draws, once it is known. */
    public app.icons.IconPack iconPack;

    /** How far the pack moves the labels under its icons, in dp; the packs here move none. */
    public PointF getLabelMargin() {
        // A new PointF on each call, so callers may change it freely.
        return new PointF(0f, 0f);
    }

    /** The app's icon (of its component, name flattened) drawn in this pack's style; these packs keep the app's own icon. */
    public android.graphics.drawable.Drawable getIcon(android.content.Context context, android.graphics.drawable.Drawable icon, String name) {
        return icon;
    }

    /** The icon's colour: the mean of its opaque pixels. */
    public static int getIconColor(Bitmap icon, String name) {
        return RecColors.fromBitmap(icon).color;
    }

    /** A made icon, its background layer and its colour. */
    public static class IconInfo {
        public final Bitmap icon;
        public final Bitmap background;
        public final int color;

        public IconInfo(Bitmap icon, Bitmap background) {
            // Without a colour, the colour is 0, which as an ARGB int is fully transparent.
            this(icon, background, 0);
        }

        public IconInfo(Bitmap icon, Bitmap background, int color) {
            this.icon = icon;
            this.background = background;
            this.color = color;
        }
    }
}
