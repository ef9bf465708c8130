/*
 * Builds an IntentShortcut from the intent and title it is given, adding nothing of its own.
 */
package com.android.launcher3;

import android.content.Intent;

/** A shortcut that opens a web site, as the top sites in search make. */
public class SiteShortcut extends IntentShortcut {
    public SiteShortcut(Intent intent, CharSequence title) {
        super(intent, title);
    }
}
