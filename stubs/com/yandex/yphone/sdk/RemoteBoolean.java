package com.yandex.yphone.sdk;

/** Stand-in for the system SDK's boolean answer (an outside service). */
public class RemoteBoolean {
    public final boolean value;

    public RemoteBoolean(boolean value) {
        this.value = value;
    }
}
