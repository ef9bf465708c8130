package com.yandex.messaging.internal.entities;

/** A part of the messenger's state that the server sends as a change. */
public interface StateSyncDiff {
}
