package com.yandex.passport.internal.entities;

/** Stand-in for the sign-in SDK's track id (outside code): the sign-in track a confirm goes on with. */
public class TrackId {
    public final String value;

    public TrackId(String value) {
        this.value = value;
    }
}
