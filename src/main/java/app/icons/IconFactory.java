/*
 * Composes a themed launcher icon from an app icon plus resource bitmaps. IconBuilder collects
 * three kinds of layers. Back and upon bitmaps can be recolored with the color RecColors samples
 * from the icon. Mask results are copies of the icon cut by a mask or passed through an
 * IconProcessor, each paired with an alpha. build() stacks the mask results into one bitmap,
 * slides back layers behind it and upon layers over it, then clears every list, so layers must be
 * added before build() and the order of additions decides the stacking.
 */
package app.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import android.util.Log;
import com.yandex.launches.common.util.RecColors;
import com.yandex.launches.icons.IconProvider;

import java.util.ArrayList;
import java.util.List;

import app.adapters.RequestParams;

import processing.IconProcessor;

import util.IconUtils;
import utils.Logger;

/**
 * Holds only the context passed in; all composition happens in the nested IconBuilder.
 */
public final class IconFactory {
    public final Context context;

    public IconFactory(final Context context) {
        this.context = context;
    }

    public static final class IconBuilder {
        public final Context context;
        public final Logger log = new Logger("IconBuilder");
        /**
         * Selects how the brightness and saturation arguments of addLayer act on the icon color: 0
         * adds them, 1 (the default) multiplies, and any other value replaces the component
         * outright.
         */
        public int adjustMode;
        /**
         * Alpha for the entry of masks at the same index; addMask appends to both lists, and
         * build() relies on them having matching length and order.
         */
        public List<Integer> alphas;
        public final Bitmap icon;
        public List<Bitmap> iconsBack;
        public List<Bitmap> iconsUpon;
        public List<Bitmap> masks;
        /**
         * Optional; when set, addMask hands the rendered icon to it instead of cutting with
         * Porter-Duff modes.
         */
        public IconProcessor processor;
        /**
         * May be null; when present, addMask draws it on top of icon in a LayerDrawable.
         */
        public final Bitmap secondIcon;
        /**
         * Passed to the processor in addMask and to IconProvider.getIconColor in build().
         */
        public String name;
        /**
         * Scale handed to RequestParams.drawIcon whenever the icon is drawn into a mask result or
         * the uncut base.
         */
        public float scale;

        public IconBuilder(final Context context, final Bitmap icon, final Bitmap secondIcon) {
            adjustMode = 1;
            scale = 1.0f;
            masks = new ArrayList<>();
            iconsUpon = new ArrayList<>();
            iconsBack = new ArrayList<>();
            alphas = new ArrayList<>();
            this.context = context;
            this.icon = icon;
            this.secondIcon = secondIcon;
        }

        /**
         * Loads a layer bitmap and files it under icon_back or icon_upon. When shouldApplyColor is
         * set, the icon color is converted to HSV and its saturation and brightness are shifted
         * per adjustMode, with NaN leaving a component untouched. Every visible pixel of the layer
         * is then repainted in that color, keeping its own alpha.
         */
        public final void addLayer(final String iconLayerType, final int resId, final boolean shouldApplyColor, final float brightness, final float saturation) {
            boolean applied = false;
            Logger.print(Log.DEBUG, log.tag, "Adding %s, shouldApplyColor: %s, brightness: %f, saturation: %f", new Object[] { iconLayerType, shouldApplyColor, brightness, saturation }, null);
            final Bitmap bitmap = IconLayers.loadBitmap(context, resId);
            if (shouldApplyColor) {
                if (bitmap != null) {
                    int mode = adjustMode;
                    final Bitmap iconBitmap = icon;
                    int tint;
                    float[] hsv;
                    boolean keepSaturation;
                    boolean adjustBrightness;
                    // A recycled icon cannot be sampled, so tint stays 0 and the visible pixels
                    // below become black while keeping their alpha.
                    if (iconBitmap.isRecycled()) {
                        Logger.error("IconUtils", "Icon is recycled, cannot calculate color", new IllegalStateException());
                        tint = 0;
                    }
                    else {
                        final int color = RecColors.fromBitmap(iconBitmap).color;
                        hsv = new float[3];
                        // Convert the icon color to hue, saturation and value
                        final int red = color >> 16 & 0xFF;
                        final int green = color >> 8 & 0xFF;
                        final int blue = color & 0xFF;
                        int max;
                        if (red > green) {
                            max = red;
                        }
                        else {
                            max = green;
                        }
                        if (blue > max) {
                            max = blue;
                        }
                        int min;
                        if (red < green) {
                            min = red;
                        }
                        else {
                            min = green;
                        }
                        if (blue < min) {
                            min = blue;
                        }
                        // Worked example for 0x3366CC: red 51, green 102, blue 204, so max is 204
                        // and min is 51, value is 0.8 and saturation is 153 / 204 = 0.75.
                        final float maxValue = max;
                        final float value = maxValue / 255.0f;
                        float sat;
                        if (max != 0) {
                            sat = (max - min) / maxValue;
                        }
                        else {
                            sat = 0.0f;
                        }
                        float hue;
                        if (sat == 0.0f) {
                            hue = 0.0f;
                        }
                        else {
                            // Hue is measured in sixths from whichever channel is largest. For
                            // 0x3366CC blue is max and delta is 153, so redDistance is 1 and
                            // greenDistance is 0.667, giving hue = (0.667 + 4 - 1) / 6 = 0.611.
                            final float delta = max - min;
                            final float redDistance = (max - red) / delta;
                            final float greenDistance = (max - green) / delta;
                            final float blueDistance = (max - blue) / delta;
                            hue = (red == max ? blueDistance - greenDistance : green == max ? redDistance + 2.0f - blueDistance : greenDistance + 4.0f - redDistance) / 6.0f;
                            // A red-max color whose blue exceeds its green gives a negative sum,
                            // so it is moved into [0, 1).
                            if (hue < 0.0f) {
                                hue += 1.0f;
                            }
                        }
                        hsv[0] = hue;
                        hsv[1] = sat;
                        hsv[2] = value;
                        // NaN marks a component to keep exactly as computed from the icon.
                        keepSaturation = Float.isNaN(saturation);
                        adjustBrightness = true;
                        if (!keepSaturation) {
                            final float oldSaturation = hsv[1];
                            float newSaturation;
                            // Example with a saturation argument of 0.5 on an icon saturation of
                            // 0.75: mode 0 gives 1.25, clamped to 1; mode 1 gives 0.375; any other
                            // mode gives 0.5.
                            if (mode != 0) {
                                if (mode != 1) {
                                    newSaturation = saturation;
                                }
                                else {
                                    newSaturation = oldSaturation * saturation;
                                }
                            }
                            else {
                                newSaturation = oldSaturation + saturation;
                            }
                            hsv[1] = Math.min(Math.max(newSaturation, 0.0f), 1.0f);
                        }
                        // Brightness uses the same three modes and the same clamp to [0, 1] as
                        // saturation.
                        if (!Float.isNaN(brightness)) {
                            // Dark colors keep their brightness
                            if (hsv[2] < 0.45f) {
                                adjustBrightness = false;
                            }
                            if (adjustBrightness) {
                                final float oldValue = hsv[2];
                                float newValue;
                                if (mode != 0) {
                                    if (mode != 1) {
                                        newValue = brightness;
                                    }
                                    else {
                                        newValue = oldValue * brightness;
                                    }
                                }
                                else {
                                    newValue = oldValue + brightness;
                                }
                                hsv[2] = Math.min(Math.max(newValue, 0.0f), 1.0f);
                            }
                        }
                        final float h = hsv[0];
                        final float s = hsv[1];
                        final float v = hsv[2];
                        int r;
                        int g;
                        int b;
                        // Zero saturation means gray, so all three channels equal the value scaled
                        // to 0..255; a value of 0.8 gives 204.
                        if (s == 0.0f) {
                            final int gray = (int)(255.0f * v + 0.5f);
                            g = (r = gray);
                            b = gray;
                        }
                        else {
                            // This converts HSV back to RGB. The hue is wrapped into [0, 1) and
                            // split into six sectors. fraction is the position inside the sector,
                            // and low, falling and rising are the channel levels. Continuing
                            // 0x3366CC: hue 0.611 gives sector 3 with fraction 0.667, so low = 0.2,
                            // falling = 0.4, and the result is 51, 102, 204 again.
                            final float wrappedHue = h - (float)Math.floor(h);
                            final float sectorHue = wrappedHue * 6.0f;
                            final float fraction = sectorHue - (float)Math.floor(sectorHue);
                            final float low = v * (1.0f - s);
                            final float falling = v * (1.0f - fraction * s);
                            final float rising = v * (1.0f - (1.0f - fraction) * s);
                            // Sectors 0 to 5 each assign v, low, falling or rising to a channel;
                            // any other sector value gives 0 for all three.
                            final int sector = (int)sectorHue;
                            if (sector != 0) {
                                if (sector != 1) {
                                    if (sector != 2) {
                                        if (sector != 3) {
                                            if (sector != 4) {
                                                if (sector != 5) {
                                                    r = (b = (g = 0));
                                                }
                                                else {
                                                    r = (int)(255.0f * v + 0.5f);
                                                    g = (int)(low * 255.0f + 0.5f);
                                                    b = (int)(falling * 255.0f + 0.5f);
                                                }
                                            }
                                            else {
                                                r = (int)(rising * 255.0f + 0.5f);
                                                g = (int)(low * 255.0f + 0.5f);
                                                b = (int)(255.0f * v + 0.5f);
                                            }
                                        }
                                        else {
                                            r = (int)(low * 255.0f + 0.5f);
                                            g = (int)(falling * 255.0f + 0.5f);
                                            b = (int)(v * 255.0f + 0.5f);
                                        }
                                    }
                                    else {
                                        b = (int)(rising * 255.0f + 0.5f);
                                        g = (int)(v * 255.0f + 0.5f);
                                        r = (int)(low * 255.0f + 0.5f);
                                    }
                                }
                                else {
                                    g = (int)(v * 255.0f + 0.5f);
                                    r = (int)(falling * 255.0f + 0.5f);
                                    b = (int)(low * 255.0f + 0.5f);
                                }
                            }
                            else {
                                r = (int)(v * 255.0f + 0.5f);
                                g = (int)(rising * 255.0f + 0.5f);
                                b = (int)(low * 255.0f + 0.5f);
                            }
                        }
                        // Channels are packed as opaque ARGB.
                        tint = ((r << 16 | 0xFF000000 | g << 8) | b);
                    }
                    // Only the RGB part of the tint is kept, because each pixel supplies its own
                    // alpha.
                    final int tintRgb = 0xFFFFFF & tint;
                    final int width = bitmap.getWidth();
                    final int height = bitmap.getHeight();
                    final int[] pixels = new int[height * width];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    // Tint every visible pixel while keeping its alpha
                    for (int i = 0; i < width; ++i) {
                        for (int j = 0; j < height; ++j) {
                            final int index = i + j * width;
                            final int alpha = pixels[index] >>> 24;
                            // Fully transparent pixels stay untouched, so the layer's outline and
                            // soft edges are preserved.
                            if (alpha != 0) {
                                pixels[index] = alpha << 24 | tintRgb;
                            }
                        }
                    }
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    applied = true;
                }
                // Reached when the loaded bitmap is null, so nothing was tinted.
                if (!applied) {
                    Logger.print(Log.ERROR, log.tag, "iconUpon bitmap is null", null, null);
                }
            }
            // A null or untinted bitmap is still filed here and skipped later by build(); only an
            // unrecognized type string drops the layer.
            if ("icon_back".equals(iconLayerType)) {
                iconsBack.add(bitmap);
            }
            else if ("icon_upon".equals(iconLayerType)) {
                iconsUpon.add(bitmap);
            }
        }

        // Bits of flags select the default for each omitted argument
        public static void addLayerWithDefaults(final IconBuilder builder, final String iconLayerType, final int resId, final boolean shouldApplyColor, final float brightness, final float saturation, final int flags) {
            // Bit 0x4 turns coloring off, bit 0x8 makes brightness NaN and bit 0x10 makes
            // saturation NaN, which addLayer treats as leaving that component unchanged. Example:
            // flags 0x18 with coloring on tints the layer with the unmodified icon color.
            final boolean applyColor = (flags & 0x4) != 0x0 ? false : shouldApplyColor;
            float layerSaturation = Float.NaN;
            float layerBrightness;
            if ((flags & 0x8) != 0x0) {
                layerBrightness = Float.NaN;
            }
            else {
                layerBrightness = brightness;
            }
            if ((flags & 0x10) == 0x0) {
                layerSaturation = saturation;
            }
            builder.addLayer(iconLayerType, resId, applyColor, layerBrightness, layerSaturation);
        }

        // Bits of flags select the default for each omitted argument
        public static void addMask(final IconBuilder builder, final int resId, boolean intersect, int alpha, final int flags) {
            // Bit 0x2 forces intersect to true and bit 0x4 sets alpha to 255; other bits are not
            // read here.
            if ((flags & 0x2) != 0x0) {
                intersect = true;
            }
            if ((flags & 0x4) != 0x0) {
                alpha = 255;
            }
            Logger.print(Log.DEBUG, builder.log.tag, "Adding mask", null, null);
            final Bitmap mask = IconLayers.loadBitmap(builder.context, resId);
            final Context context = builder.context;
            final Bitmap source = builder.icon;
            final Bitmap secondIcon = builder.secondIcon;
            // With a second icon, the two are stacked in a LayerDrawable with secondIcon drawn
            // over icon, so the mask result covers both.
            BitmapDrawable[] elements = null;
            Drawable drawable;
            if (secondIcon == null) {
                drawable = new BitmapDrawable(context.getResources(), source);
            }
            else {
                final BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), source);
                final BitmapDrawable bitmapDrawable2 = new BitmapDrawable(context.getResources(), secondIcon);
                elements = new BitmapDrawable[2];
                elements[0] = bitmapDrawable;
                elements[1] = bitmapDrawable2;
                drawable = new LayerDrawable(elements);
            }
            final IconProcessor processor = builder.processor;
            Bitmap bitmap;
            // This path renders the icon into a fresh bitmap and lets the processor apply the
            // mask. If the processor returns no result or no bitmap, the unmasked render is kept.
            if (processor != null) {
                Logger.print(Log.DEBUG, builder.log.tag, "Creating mask using iconProcessor", null, null);
                final Canvas canvas = new Canvas();
                bitmap = RequestParams.createIconBitmap(drawable, context, canvas, false);
                RequestParams.drawIcon(canvas, drawable, builder.scale, context);
                // The mask is stored on the builder's processor before process(), so each addMask
                // call overwrites the previous mask.
                processor.mask = mask;
                final IconProcessor.Result result = processor.process(bitmap, null, builder.name, false, false, intersect, IconUtils.BackgroundMode.EMPTY);
                if (result != null) {
                    final Bitmap processed = result.bitmap;
                    if (processed != null) {
                        bitmap = processed;
                    }
                }
            }
            else {
                Logger.print(Log.DEBUG, builder.log.tag, "Creating mask without iconProcessor", null, null);
                // Without a processor, the icon is drawn onto a square of RequestParams.iconSize
                // and the mask is applied directly with Porter-Duff.
                final int iconSize = RequestParams.iconSize;
                bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                final float offset = iconSize * 0.0f;
                canvas.translate(offset, offset);
                RequestParams.drawIcon(canvas, drawable, builder.scale, context);
                if (mask != null) {
                    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    PorterDuff.Mode mode;
                    // DST_IN keeps icon pixels only where the mask is opaque; DST_OUT erases them
                    // there instead, cutting the mask shape out of the icon.
                    if (intersect) {
                        mode = PorterDuff.Mode.DST_IN;
                    }
                    else {
                        mode = PorterDuff.Mode.DST_OUT;
                    }
                    paint.setXfermode(new PorterDuffXfermode(mode));
                    canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
                }
                // Detaches the canvas from the bitmap before the bitmap is stored.
                canvas.setBitmap(null);
            }
            // Appending the bitmap and its alpha together keeps masks and alphas index-aligned.
            builder.masks.add(bitmap);
            builder.alphas.add(alpha);
        }

        public final IconProvider.IconInfo build() {
            // With no layers of any kind, the result is an IconInfo with no bitmap.
            if (masks.isEmpty() && iconsUpon.isEmpty() && iconsBack.isEmpty()) {
                Logger.print(Log.DEBUG, log.tag, "no masks, iconBack and iconUpon, returning empty IconInfo", null, null);
                return new IconProvider.IconInfo(null, null);
            }
            // Layers without a mask are flattened around the uncut icon.
            if (masks.isEmpty()) {
                // The uncut base gets full alpha 255.
                final Bitmap uncut = Bitmap.createBitmap(RequestParams.iconSize, RequestParams.iconSize, Bitmap.Config.ARGB_8888);
                RequestParams.drawIcon(new Canvas(uncut), new BitmapDrawable(context.getResources(), icon), scale, context);
                masks.add(uncut);
                alphas.add(255);
            }
            // The last added mask is the base. Each pass draws the running result at the alpha of
            // the entry one index higher, then mask i over it at its own alpha. With three masks:
            // start with m2; pass 1 draws m2 at a2 and m1 at a1; pass 0 draws that result at a1
            // and m0 at a0. The first mask added therefore ends up on top.
            final int size = masks.size();
            Logger.print(Log.DEBUG, log.tag, "Applying masks: %d", size, null);
            Bitmap bitmap = masks.get(size - 1);
            int i = size - 2;
            while (0 <= i) {
                final int lowerAlpha = alphas.get(i + 1);
                final Bitmap upper = masks.get(i);
                final int upperAlpha = alphas.get(i);
                Logger.print(Log.DEBUG, IconLayers.logger.tag, "overlay", null, null);
                // The result takes the size and config of the running bitmap, and every mask is
                // drawn at the origin.
                final Bitmap editableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                final Canvas canvas = new Canvas(editableBitmap);
                final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setAlpha(lowerAlpha);
                canvas.drawBitmap(bitmap, new Matrix(), paint);
                paint.setAlpha(upperAlpha);
                canvas.drawBitmap(upper, 0.0f, 0.0f, paint);
                bitmap = editableBitmap;
                --i;
            }
            Logger.print(Log.DEBUG, IconLayers.logger.tag, "started to flatten icon", null, null);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            final Canvas canvas = new Canvas(bitmap);
            // DST_OVER paints each back layer behind what is already there, so a later back layer
            // lands under an earlier one.
            for (final Bitmap back : iconsBack) {
                if (back != null) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    canvas.drawBitmap(back, 0.0f, 0.0f, paint);
                }
            }
            // Upon layers are drawn on top in the order added, so the last one is uppermost.
            for (final Bitmap upon : iconsUpon) {
                if (upon != null) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                    canvas.drawBitmap(upon, 0.0f, 0.0f, paint);
                }
            }
            canvas.setBitmap(null);
            // Clearing the lists means a second build() without new layers returns the empty
            // IconInfo.
            masks.clear();
            alphas.clear();
            iconsUpon.clear();
            iconsBack.clear();
            // The color is taken from the original icon, not from the composed bitmap.
            final int color = IconProvider.getIconColor(icon, name);
            return new IconProvider.IconInfo(bitmap, null, color);
        }
    }
}
