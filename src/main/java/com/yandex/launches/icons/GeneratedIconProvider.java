/*
 * Providers for icon packs that draw icons from each app's own icon. The base class only records
 * the pack and keeps the pass-through getIcon. ConfiguredProvider renders the app icon to a bitmap
 * and runs it through its Config's processor with the mask and scale flags.
 */
package com.yandex.launches.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.adapters.RequestParams;

import app.icons.IconPack;

import processing.IconProcessor;

import util.IconUtils;

/** Icons made from the apps' own icons by the pack's rules. */
public class GeneratedIconProvider extends IconProvider {
    public final Context context;
    public final IconPack iconPack;

    public GeneratedIconProvider(Context context, IconPack iconPack) {
        this.context = context;
        this.iconPack = iconPack;
    }

    public static GeneratedIconProvider create(Context context, IconPack iconPack) {
        // Same as the constructor. createPillow below fixes the pack to IconPack.PILLOW.
        return new GeneratedIconProvider(context, iconPack);
    }

    public static GeneratedIconProvider createPillow(Context context) {
        return new GeneratedIconProvider(context, IconPack.PILLOW);
    }

    /** How a configured pack makes its icons. */
    public static class Config {
        public IconProcessor processor;
        public IconPack iconPack;
        public boolean masked;
        public boolean scaled;
    }

    public static class ConfiguredProvider extends GeneratedIconProvider {
        /**
         * The config is read on every getIcon call, so changes to its fields show on the next
         * icon.
         */
        public final Config config;

        public ConfiguredProvider(Context context, Config config) {
            // config must not be null, because its iconPack is read before the field is set.
            super(context, config.iconPack);
            this.config = config;
        }

        /** The app's icon fitted by the pack's processor: kept inside its mask when masked. */
        @Override
        public Drawable getIcon(Context context, Drawable icon, String name) {
            // The drawable is turned into a bitmap first because the processor works on bitmaps.
            Bitmap bitmap = RequestParams.drawableToBitmap(icon, context);
            // config.processor must be set before the first icon is asked for. The background mode
            // is EMPTY, the other arguments are fixed at null and false, and only the result's
            // bitmap is kept, wrapped with the context's resources.
            return new BitmapDrawable(context.getResources(),
                    config.processor.process(bitmap, null, name, false, config.scaled, config.masked, IconUtils.BackgroundMode.EMPTY).bitmap);
        }
    }
}
