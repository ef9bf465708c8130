package com.yandex.passport.internal.network;

import android.view.View;
import android.widget.TextView;

/** Small view helpers the messenger's screens share. */
public final class ViewExtensions {
    private ViewExtensions() {}

    public static void setTextResource(TextView view, int text) {
        view.setText(text);
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /** The view no longer reacts to taps. */
    public static void clearClickListeners(View view) {
        view.setOnClickListener(null);
        view.setClickable(false);
    }
}
