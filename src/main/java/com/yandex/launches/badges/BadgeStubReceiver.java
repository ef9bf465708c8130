/*
 * Handles any broadcast it receives only by asking AppStateInitializer for a sync with argument 0;
 * it never reads the intent.
 */
package com.yandex.launches.badges;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppStateInitializer;

public class BadgeStubReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppStateInitializer.getInstance().requestSync(context, 0);
    }
}
