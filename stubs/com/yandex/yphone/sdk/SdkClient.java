package com.yandex.yphone.sdk;

import android.content.Context;

import com.yandex.yphone.lib.cards.ui.manager.ContextCardsUiDataManager;

import java.util.concurrent.Callable;

/**
 * Stand-in for the system SDK's client (an outside service of the firmware): connected while the
 * system's cards service is there.
 */
public class SdkClient {
    public final Context context;
    public boolean connected;

    public SdkClient(Context context) {
        this.context = context;
        connected = ContextCardsUiDataManager.isServiceAvailable();
    }

    public boolean isConnected() {
        return connected;
    }

    public <T> RemoteRequest<T> call(Class<T> resultType, Callable<T> call, int code) {
        return new RemoteRequest<>(call);
    }

    public void disconnect() {
        connected = false;
    }
}
