package com.yandex.launches.icons;

import android.content.Context;

import app.icons.IconPack;

import processing.IconProcessor;

/** Icons made from the apps' own icons by the pack's rules. */
public class GeneratedIconProvider extends IconProvider {
    public final Context context;
    public final IconPack iconPack;

    public GeneratedIconProvider(Context context, IconPack iconPack) {
        this.context = context;
        this.iconPack = iconPack;
    }

    public static GeneratedIconProvider create(Context context, IconPack iconPack) {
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
        public final Config config;

        public ConfiguredProvider(Context context, Config config) {
            super(context, config.iconPack);
            this.config = config;
        }
    }
}
