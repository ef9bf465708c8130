package com.yandex.launches.intentchooser;

import android.content.Context;

/** The default-home chooser. */
public final class IntentChooserUtils {
    /** Set while the chooser is shown. */
    public static volatile boolean chooserActive;

    private IntentChooserUtils() {}

    public static boolean isChooserActive(Context context) {
        return chooserActive;
    }
}
