package com.yandex.yphone.sdk;

import android.content.Context;

import com.yandex.yphone.lib.cards.ui.manager.ContextCardsUiDataManager;

/**
 * Stand-in for the system SDK's service connection (an outside service of the firmware): it binds
 * while the system's cards service is there.
 */
public class ServiceClient {
    public final Context context;
    public boolean bound;

    public ServiceClient(Context context) {
        this.context = context;
    }

    public boolean bind() {
        bound = ContextCardsUiDataManager.isServiceAvailable();
        return bound;
    }

    public void unbind() {
        bound = false;
    }
}
