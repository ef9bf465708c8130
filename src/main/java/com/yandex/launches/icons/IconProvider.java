package com.yandex.launches.icons;

import android.graphics.Bitmap;

import com.yandex.launches.common.util.RecColors;

/** Gives app icons in the style of one icon pack. */
public abstract class IconProvider {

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
            this(icon, background, 0);
        }

        public IconInfo(Bitmap icon, Bitmap background, int color) {
            this.icon = icon;
            this.background = background;
            this.color = color;
        }
    }
}
