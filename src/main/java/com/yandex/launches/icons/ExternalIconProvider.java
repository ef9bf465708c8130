package com.yandex.launches.icons;

import android.content.Context;

import app.icons.IconSource;

/** Icons from an installed third-party icon pack, as of its last update. */
public class ExternalIconProvider extends IconProvider {
    public final Context context;
    public final String packageName;
    public final long lastUpdateTime;
    public final IconSource source;

    public ExternalIconProvider(Context context, String packageName, long lastUpdateTime, IconSource source) {
        this.context = context;
        this.packageName = packageName;
        this.lastUpdateTime = lastUpdateTime;
        this.source = source;
    }
}
