package com.yandex.yphone.sdk;

/** Stand-in for the system SDK's empty answer (an outside service). */
public class RemoteVoid {
}
