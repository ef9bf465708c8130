package com.yandex.alice.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the assistant SDK's shortcut result receiver (outside code): it keeps the ids of the shortcuts pinned. */
public class AlicengerShortcutsResultReceiver extends BroadcastReceiver {
    public static final List<String> pinned = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        pinned.add(intent.getAction());
    }
}
