package com.android.launcher3;

import android.content.Intent;

import model.BoundItem;

/** A shortcut item: its title and the intent it starts (u). */
public class o_2 extends BoundItem {
    public static final int ITEM_TYPE_SHORTCUT = 1;

    public final Intent u;
    public final CharSequence title;

    public o_2(Intent intent, CharSequence title) {
        this.u = intent;
        this.title = title;
        itemType = ITEM_TYPE_SHORTCUT;
    }
}
