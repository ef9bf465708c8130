package com.yandex.messaging.navigation;

import android.app.Activity;

/** Stand-in for the messaging SDK's navigator (outside code): d leaves the screen. */
public class l_2 {
    private final Activity activity;

    public l_2(Activity activity) {
        this.activity = activity;
    }

    public void d() {
        activity.finish();
    }
}
