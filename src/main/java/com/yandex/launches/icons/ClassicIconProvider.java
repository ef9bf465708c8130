/*
 * An icon provider that keeps IconProvider's pass-through getIcon, so every app's own icon is
 * returned unchanged.
 */
package com.yandex.launches.icons;

import android.content.Context;

/** The apps' own icons, unchanged. */
public class ClassicIconProvider extends IconProvider {
    public final Context context;

    public ClassicIconProvider(Context context) {
        this.context = context;
    }
}
