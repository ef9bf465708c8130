package com.yandex.yphone.sdk;

/** Stand-in for the system SDK's topic setting (an outside service): a topic, its kind, on or off. */
public class TopicSetting {
    public final String topic;
    public final String type;
    public final boolean enabled;

    public TopicSetting(String topic, String type, boolean enabled) {
        this.topic = topic;
        this.type = type;
        this.enabled = enabled;
    }
}
