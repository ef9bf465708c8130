package com.yandex.yphone.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the system SDK's call that sets the topics (an outside service): the system keeps
 * the settings it is sent in {@link #received}.
 */
public class TopicSettingsCall implements Callable<RemoteVoid> {
    public static final List<TopicSetting> received = new ArrayList<>();

    public final SdkClient client;
    public final TopicSettingList settings;

    public TopicSettingsCall(SdkClient client, TopicSettingList settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public RemoteVoid call() {
        if (!client.isConnected()) {
            throw new IllegalStateException("not connected");
        }
        synchronized (received) {
            received.addAll(settings);
        }
        return new RemoteVoid();
    }
}
