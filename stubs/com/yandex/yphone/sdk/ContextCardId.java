package com.yandex.yphone.sdk;

import android.content.Context;

/** Stand-in for the system SDK's card id (an outside service): the app's package and a number. */
public class ContextCardId {
    public final String packageName;
    public final long id;

    private ContextCardId(String packageName, long id) {
        this.packageName = packageName;
        this.id = id;
    }

    public static ContextCardId create(Context context, long id) {
        return new ContextCardId(context.getPackageName(), id);
    }
}
