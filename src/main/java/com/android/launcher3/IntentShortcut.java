/*
 * Pairs an intent with a title as a bound item of type 1. Drops write that type into the row's
 * itemType, and binding reads it back as a shortcut.
 */
package com.android.launcher3;

import android.content.Intent;

import model.BoundItem;

/** A shortcut item: its title and the intent it starts. */
public class IntentShortcut extends BoundItem {
    public static final int ITEM_TYPE_SHORTCUT = 1;

    public final Intent intent;
    public final CharSequence title;

    public IntentShortcut(Intent intent, CharSequence title) {
        this.intent = intent;
        this.title = title;
        itemType = ITEM_TYPE_SHORTCUT;
    }
}
