/*
 * Sets a title view's text from a string resource id; it keeps no state and cannot be
 * instantiated.
 */
package com.yandex.passport.internal.network;

import android.widget.TextView;

/** Puts a screen's title into its toolbar's title view. */
public final class TitleBinder {
    private TitleBinder() {}

    public static void bind(TextView title, int text) {
        title.setText(text);
    }
}
