package com.yandex.yphone.sdk;

/** Stand-in for the system SDK's context-card client type (an outside service of the firmware). */
public interface ContextCardClient {
}
