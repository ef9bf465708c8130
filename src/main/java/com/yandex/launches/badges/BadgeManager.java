package com.yandex.launches.badges;

import android.content.Context;

/** Manages the icon badges. */
public class BadgeManager {
    public final Context context;

    public BadgeManager(Context context) {
        this.context = context;
    }
}
